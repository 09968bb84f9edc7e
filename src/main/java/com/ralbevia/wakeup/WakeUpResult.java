/*
 * An immutable holder: getOrigalJson returns exactly the string given to the constructor, and
 * nothing here parses it.
 */
package com.ralbevia.wakeup;

/**
 * What the wake-up engine reported, as its raw JSON.
 */
public class WakeUpResult {
    private final String origalJson;

    public WakeUpResult(String origalJson) {
        this.origalJson = origalJson;
    }

    public String getOrigalJson() {
        return origalJson;
    }
}
