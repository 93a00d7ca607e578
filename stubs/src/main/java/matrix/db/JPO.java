// Stand-in for the host platform's class: packs program arguments and invokes the programs (class P_mxJPO).
package matrix.db;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Base64;

import matrix.util.MatrixException;

/**
 * Runs programs in this JVM by reflection: class program_mxJPO is built with (context, initArgs)
 * and its method is called with (context, args). packArgs serializes the argument into one Base64
 * string that unpackArgs reads back.
 */
public class JPO
{
  public static String[] packArgs(Object args) throws Exception
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes))
    {
      out.writeObject(args);
    }
    return new String[] { Base64.getEncoder().encodeToString(bytes.toByteArray()) };
  }

  public static Object unpackArgs(String[] args) throws Exception
  {
    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(args[0]))))
    {
      return in.readObject();
    }
  }

  /** Builds program P_mxJPO with (context, initArgs) and returns what its method gives for (context, args). */
  public static Object invoke(Context context, String program, String[] initArgs, String method, String[] args) throws MatrixException
  {
    try
    {
      Class<?> programClass = Class.forName(program + "_mxJPO");
      Object instance = programClass.getConstructor(Context.class, String[].class).newInstance(context, initArgs);
      return programClass.getMethod(method, Context.class, String[].class).invoke(instance, context, args);
    }
    catch (InvocationTargetException e)
    {
      throw e.getCause() instanceof MatrixException ? (MatrixException) e.getCause() : _error(e.getCause());
    }
    catch (ReflectiveOperationException e)
    {
      throw _error(e);
    }
  }

  private static MatrixException _error(Throwable cause)
  {
    MatrixException error = new MatrixException(String.valueOf(cause.getMessage()));
    error.initCause(cause);
    return error;
  }
}
