package com.qq.e.comm.util;

/**
 * Stand-in for the GDT ad SDK (not served by any registry): the error handed to an "onNoAD"
 * callback.
 */
public class AdError {
}
