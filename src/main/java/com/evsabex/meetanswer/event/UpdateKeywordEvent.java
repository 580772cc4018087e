/*
 * Empty class with no fields or methods; only its type tells instances apart.
 */
package com.evsabex.meetanswer.event;

public class UpdateKeywordEvent {
}
