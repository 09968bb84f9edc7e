/*
 * Declares an empty class with no fields or methods.
 */
package com.ralbevia.bean;

public class MessageBean {
}
