// Stand-in for the host platform's class: the table (physical id -> CompletionData) that the lifecycle
// framework hands to its extensions.
package com.lanvebex.lifecycle.itf;

import java.util.Hashtable;

public class CompletionObject
{
  private final Hashtable<String, CompletionData> _table;

  public CompletionObject(Hashtable<String, CompletionData> table)
  {
    _table = table;
  }

  public Hashtable getCompletionTable()
  {
    return _table;
  }
}
