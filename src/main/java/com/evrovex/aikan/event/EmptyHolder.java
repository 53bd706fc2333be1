/*
 * Has no fields or methods; only its type tells it apart.
 */
package com.evrovex.aikan.event;

public class EmptyHolder {
}
