/*
 * Bundles an int position, a boolean state and a float alpha, each stored exactly as passed.
 */
package com.evrovex.aikan.entity;

public class FragmentState {
    public int position;
    public boolean state;
    public float alpha;

    public FragmentState(int position, boolean state, float alpha) {
        this.position = position;
        this.state = state;
        this.alpha = alpha;
    }
}
