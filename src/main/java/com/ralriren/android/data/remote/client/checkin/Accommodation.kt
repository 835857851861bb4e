/*
 * Check-in accommodation codes, each with a "letter_text" designator and an ordering priority.
 */
package com.ralriren.android.data.remote.client.checkin

enum class Accommodation(val designator: String, val priority: Int) {
    L_LATE("L_LATE", 1),
    P_PRIORITY("P_PRIORITY", 2),
    E_STANDBY("E_STANDBY", 3),
    Q_REV_STBY("Q_REV STBY", 4),
    U_UMNR("U_UMNR", 5),
    A_ASSIST_DEV("A_ADA", 6),
    W_SPORTS("W_SPORTS", 7),
    D_LMTD_REL("D_LMTD REL", 8),
    G_GROUP("G_GROUP", 10),
    H_HEAVY("H_HEAVY", 11),
    M_MILITARY("M_MILITARY", 12);

    fun getLetter(): String {
        return designator.split("_")[0]
    }

    /**
     * This returns the part after the first underscore, so "Q_REV STBY" gives "REV STBY".
     */
    fun getText(): String {
        return designator.split("_")[1]
    }
}
