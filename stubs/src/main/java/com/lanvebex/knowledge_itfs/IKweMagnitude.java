// Stand-in for the host platform's knowledge dictionary interface: a physical magnitude and its units.
package com.lanvebex.knowledge_itfs;

import java.util.List;

public interface IKweMagnitude extends IKweType
{
  IKweUnit getMKSUnit();

  List<IKweUnit> getUnits();
}
