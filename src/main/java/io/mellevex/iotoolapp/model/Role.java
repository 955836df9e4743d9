/*
 * Lists the user roles; each carries a level from 0 to 5, and only SUPERADMIN has restricted set
 * to false.
 */
package io.mellevex.iotoolapp.model;

public enum  Role {

    SUPERADMIN(0, false),
    ADMIN(1, true),
    FACILITY(2, true),
    PHYSICIAN(3, true),
    TECHNITIAN(4, true),
    PATIENT(5, true);

    private int level;
    private boolean restricted;


    Role(int level, boolean restricted) {
        this.level = level;
        this.restricted = restricted;
    }
}
