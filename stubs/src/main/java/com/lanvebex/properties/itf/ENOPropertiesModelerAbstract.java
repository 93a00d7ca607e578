// Stand-in for the host platform's class: what the attributes tab calls to read, check and save attributes.
package com.lanvebex.properties.itf;

import com.lanvebex.properties.models.NotificationBase;

import java.util.List;
import java.util.Map;

import matrix.db.Context;

public abstract class ENOPropertiesModelerAbstract
{
  public abstract boolean changeIsSupported();

  public abstract boolean commitIsManaged();

  public abstract NotificationBase checkAttributesForRead(Context context, ENOUObjectItf object, Map<String, AttributeElementAbstract> attributes);

  public abstract NotificationBase checkAttributesForCommit(Context context, ENOUObjectItf object, Map<String, AttributeElementAbstract> attributes);

  public abstract List<NotificationBase> commitAttributes(Context context, ENOUObjectItf object, Map<String, AttributeElementAbstract> attributes);
}
