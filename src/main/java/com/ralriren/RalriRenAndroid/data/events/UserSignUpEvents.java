/*
 * Nests field-less event classes for sign-up, login, logout, an expired logout token, profile
 * errors, a user refresh and database migration. None of them extends the inherited start, finish
 * or failure events.
 */
package com.ralriren.RalriRenAndroid.data.events;

public class UserSignUpEvents extends BaseDataEvents {

    /*
    Nested classes
     */



    // Signup/Login/Account Events

    public static class UserSignupHasOccurred {
    }

    public static class UserLoginHasOccurred {
    }

    public static class UserLogoutHasOccurred {
    }

    public static class UserLogoutTokenExpired {
    }


    // Profile Events

    public static class ProfileErrorHasOccurred {
    }

    public static class UserRefreshedHasOccurred {
    }


    // Database Migration Events

    public static class UserDatabaseMigrationOccurred {
    }

}
