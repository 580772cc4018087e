/*
 * Empty class with no fields or methods; only its type distinguishes it.
 */
package com.evsabex.meetanswer.event;

public class RefreshInviteEvent {
}
