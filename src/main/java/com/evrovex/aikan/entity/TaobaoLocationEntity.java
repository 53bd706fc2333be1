package com.evrovex.aikan.entity;

/**
 * The answer type of LocationApi2.getMyIp (hjq/ip/getmyip: the caller's ip and where it is); it
 * maps none of the answer's fields.
 */
public class TaobaoLocationEntity {
}
