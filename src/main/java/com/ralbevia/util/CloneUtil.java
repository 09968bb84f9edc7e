/*
 * Copies an object graph by writing it into an in-memory byte stream and reading a new graph back
 * from those bytes. Every object reached from the argument must be serializable.
 */
package com.ralbevia.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Deep copy through Java serialization.
 */
public class CloneUtil {

    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T clone(T object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            // Closing flushes the object stream, so the byte array holds the whole graph before it
            // is read back.
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // A member that can't be serialized surfaces here as an unchecked exception, so
            // callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
