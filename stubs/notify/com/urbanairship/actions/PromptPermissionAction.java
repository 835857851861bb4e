// Stand-in for the Urban Airship SDK (not served): only the prompt-permission action's arguments.
package com.urbanairship.actions;

public class PromptPermissionAction {

    /** Which permission to prompt the user for. */
    public static class Args {

        private final String permission;

        public Args(String permission) {
            this.permission = permission;
        }

        public String getPermission() {
            return permission;
        }
    }
}
