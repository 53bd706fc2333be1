package com.tencent.bugly.beta;

/**
 * Stand-in for the Tencent Bugly upgrade SDK (not served by any registry): there is no upgrade
 * server, so checkUpgrade finds no new version and shows nothing.
 */
public class Beta {

    public static void checkUpgrade() {
    }
}
