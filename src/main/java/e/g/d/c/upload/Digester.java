/*
 * Contract for turning a token and a byte array into a string digest.
 */
package e.g.d.c.upload;

public interface Digester {
  String digest(String token, byte[] data);
}
