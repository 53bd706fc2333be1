package lib.io.stream.input.bounded;

import java.io.InputStream;

/**
 * Stand-in for the repackaged commons-io BoundedInputStream (not served under this name): hands
 * everything on to commons-io's org.apache.commons.io.input.BoundedInputStream, which reads at
 * most the given number of bytes.
 */
public class BoundedInputStream extends org.apache.commons.io.input.BoundedInputStream {

    public BoundedInputStream(InputStream in, long size) {
        super(in, size);
    }
}
