/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.evsabex.meetanswer.event;

public class LoginSuccessEvent {
}
