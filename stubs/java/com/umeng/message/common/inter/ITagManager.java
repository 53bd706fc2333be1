package com.umeng.message.common.inter;

/**
 * Stand-in for the umeng push SDK (not served by any registry): the tag-manager contract and the
 * result it answers with.
 */
public interface ITagManager {

    class Result {
    }
}
