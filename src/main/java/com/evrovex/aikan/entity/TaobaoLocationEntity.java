package com.evrovex.aikan.entity;

/**
 * Answer of hjq/ip/getmyip (the caller's ip and where it is); nothing reads its fields yet.
 */
public class TaobaoLocationEntity {
}
