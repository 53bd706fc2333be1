package com.youth.banner.a;

/**
 * Stand-in for youth banner's (obfuscated) click listener (not served by any registry): U gets
 * the position of the page that was tapped.
 */
public interface b_2 {
    void U(int position);
}
