package com.umeng.message.common.inter;

/**
 * Stand-in for the umeng push SDK (not served by any registry): the tag-manager contract and the
 * result it answers with.
 */
public interface ITagManager {

    class Result {
        public String status;
        public String msg;

        public Result(String status, String msg) {
            this.status = status;
            this.msg = msg;
        }
    }
}
