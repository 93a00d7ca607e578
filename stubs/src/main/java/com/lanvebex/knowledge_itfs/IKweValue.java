// Stand-in for the host platform's knowledge dictionary interface: a value.
package com.lanvebex.knowledge_itfs;

public interface IKweValue
{
  Object instanceValue();

  String asString();

  String stringValue();

  boolean booleanValue();

  int intValue();

  double realValue();
}
