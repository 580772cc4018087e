/*
 * An empty class whose instances carry no data, only their type.
 */
package com.evsabex.meetanswer.utils;

public class ClearGlideCacheEvent {

}
