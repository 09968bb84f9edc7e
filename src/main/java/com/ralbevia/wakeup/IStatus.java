package com.ralbevia.wakeup;

/**
 * Marks a screen that takes part in the voice wake-up.
 */
public interface IStatus {
}
