/*
 * Empty class with no fields or methods; its type alone carries meaning.
 */
package com.evsabex.meetanswer.event;

public class RefreshMallEvent {
}
