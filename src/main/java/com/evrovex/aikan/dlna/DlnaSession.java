/*
 * Holds one process-wide session object with a playing flag, and a static stream address that any
 * caller can read or replace.
 */
package com.evrovex.aikan.dlna;

public class DlnaSession {
    private static DlnaSession instance;
    private boolean playing;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static DlnaSession getInstance() {
        if (instance == null) {
            instance = new DlnaSession();
        }
        return instance;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /**
     * Fixed stream address kept in a public, non-final static field, so any code can replace it at
     * run time.
     */
    public static String streamUrl = "http://cache.m.iqiyi.com/mus/205999101/1fd5ca949ee5ce5ccded6f92baf5a5f9/afbe8fd3d73448c9//20180106/6c/c1/aa2eccd39030c4b5534bb6cb0c7b367d.m3u8?qd_originate=tmts_py&tvid=895082500&bossStatus=0&qd_vip=0&px=&qd_src=2_20_201&prv=&previewType=&previewTime=&from=&qd_time=1520066546831&qd_p=2f5c782c&qd_asc=5e0d444e087d68afcd9c7adaf2ddcf7f&qypid=895082500_04000000001000000000_1&qd_k=f194b908b9d23f41a5f15c7b952b4021&isdol=0&code=2&sgti=13_f5de5b3374fb65e44f88049a45cede51_1520066546451&vf=003625a418c3d9e89ab3737bf573f84b&np_tag=nginx_part_tag";

}
