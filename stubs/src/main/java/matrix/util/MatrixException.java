// Stand-in for the host platform's class: the error that the server raises.
package matrix.util;

public class MatrixException extends Exception
{
  public MatrixException(String message)
  {
    super(message);
  }
}
