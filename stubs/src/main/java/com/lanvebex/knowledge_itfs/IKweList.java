// Stand-in for the host platform's knowledge dictionary interface: a list of values, items from 1.
package com.lanvebex.knowledge_itfs;

public interface IKweList
{
  void InsertItem(int index, IKweValue value);

  int GetSize();

  IKweValue GetItem(int index);
}
