// Stand-in for the host platform's interface: the object or connection that the attributes tab shows,
// handed in by the host.
package com.lanvebex.properties.itf;

import matrix.db.Context;

public interface ENOUObjectItf
{
  boolean isRelationship();

  String getPhysicalId(Context context);
}
