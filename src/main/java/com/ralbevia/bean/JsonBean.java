/*
 * A serialisable type with no fields, so a Gson read into it keeps nothing.
 */
package com.ralbevia.bean;

import java.io.Serializable;

public class JsonBean implements Serializable {
}
