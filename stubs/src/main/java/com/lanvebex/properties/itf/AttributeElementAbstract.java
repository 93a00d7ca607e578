// Stand-in for the host platform's class: one attribute as the attributes tab holds it, handed in by the host.
package com.lanvebex.properties.itf;

import com.lanvebex.properties.models.NotificationBase;

import java.util.List;

/**
 * Holds one attribute's fields for the attributes tab, which only subclasses or the setters fill;
 * visible starts true and mandatory is a Boolean that may stay null.
 */
public abstract class AttributeElementAbstract
{
  protected String _name;
  protected String _path;
  protected String _packageName;
  protected String _unitName;
  protected List<String> _valueDB;
  protected List<String> _value;
  protected boolean _readOnly;
  protected Boolean _mandatory;
  protected String _forbiddenChar;
  protected Integer _maxLength;
  protected boolean _visible = true;
  protected List<String> _authorizedValues;
  protected List<String> _authorizedValuesNls;
  protected NotificationBase _notificationBase;

  public String getName()
  {
    return _name;
  }

  public String getPath()
  {
    return _path;
  }

  public String getPackageName()
  {
    return _packageName;
  }

  public String getUnitName()
  {
    return _unitName;
  }

  public List<String> getValueDB()
  {
    return _valueDB;
  }

  public List<String> getValue()
  {
    return _value;
  }

  public void setValue(List<String> value)
  {
    _value = value;
  }

  public boolean isReadOnly()
  {
    return _readOnly;
  }

  public Boolean isMandatory()
  {
    return _mandatory;
  }

  public String getForbiddenChar()
  {
    return _forbiddenChar;
  }

  public Integer getMaxLength()
  {
    return _maxLength;
  }

  public boolean isVisible()
  {
    return _visible;
  }

  public void setVisible(boolean visible)
  {
    _visible = visible;
  }

  public List<String> getAuthorizedValues()
  {
    return _authorizedValues;
  }

  public void setAuthorizedValues(List<String> authorizedValues)
  {
    _authorizedValues = authorizedValues;
  }

  public void setAuthorizedValuesNls(List<String> authorizedValuesNls)
  {
    _authorizedValuesNls = authorizedValuesNls;
  }

  public NotificationBase getNotificationBase()
  {
    return _notificationBase;
  }

  public void setNotificationBase(NotificationBase notificationBase)
  {
    _notificationBase = notificationBase;
  }
}
