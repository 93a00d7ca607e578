/*
 * Handles the parameter fields of an attributes tab: it validates edited attributes, adjusts what
 * is shown on read, and saves changes as one parameterized MQL modify command.
 * checkAttributesForCommit applies lock, existence, read-only, mandatory, forbidden-character and
 * length rules, and attaches a message to each failing attribute. commitAttributes starts a "mod
 * connection" or "mod bus" command with the physical id as $1. For relationships it appends tree
 * order and usage description itself; for business objects it passes a three-slot list (command,
 * next placeholder number, argument list) to _commitParameterAttributes, which validates typed
 * values, multi-values and ranges and appends name/value placeholder pairs. The command runs only
 * when no error list came back and no other user holds the lock. checkAttributesForRead fills the
 * display-unit choices from the parameter's magnitude and hides or clears value fields according
 * to the valuation type and value-set flag.
 */
package com.lanvebex.parameter_ui;

import com.lanvebex.basicServicesClasses.GenericServiceImplementation;
import com.lanvebex.basicServicesClasses.GenericServicesEvolved;
import com.lanvebex.basicServicesClasses.StringServices;
import com.lanvebex.knowledge_itfs.IKweList;
import com.lanvebex.knowledge_itfs.IKweMagnitude;
import com.lanvebex.knowledge_itfs.IKweType;
import com.lanvebex.knowledge_itfs.IKweUnit;
import com.lanvebex.knowledge_itfs.IKweValue;
import com.lanvebex.knowledge_itfs.KweInterfacesServices;
import com.lanvebex.parameter_interfaces.IPlmParameter;
import com.lanvebex.parameter_interfaces.IPlmParameter.PLMParm_ValuationType;
import com.lanvebex.parameter_interfaces.PLMParm_RangeStatus;
import com.lanvebex.parameter_interfaces.ParameterInterfacesServices;
import com.lanvebex.parameter_modeler.PlmParameterMagnitudeServices;
import com.lanvebex.parameter_modeler.PlmParameterPrivateServices;
import com.lanvebex.properties.itf.AttributeElementAbstract;
import com.lanvebex.properties.itf.ENOPropertiesModelerAbstract;
import com.lanvebex.properties.itf.ENOUObjectItf;
import com.lanvebex.properties.models.NotificationBase;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.logging.Level;
import java.util.logging.Logger;

import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.MatrixException;

/**
 * Parameters part of attributes tab management
 * 
 */
public class PlmParameterPropertiesModeler extends ENOPropertiesModelerAbstract {
	/**
	 * Logs the exceptions that turn into the generic SaveFailed message, so the real cause stays
	 * visible in the server log.
	 */
	private static final Logger _log = Logger.getLogger(PlmParameterPropertiesModeler.class.getName());
	/**
	 * Resource bundle used for every localized error message in this class, always read with a
	 * Locale built from the session language.
	 */
	private static final String _rscFile = "emxParameterStringResource"; //$NON-NLS-1$

	/**
	 * This method allows to know if the commit can take in account the change or not. Here the answer is yes.
	 * 
	 * @return A boolean indicating if the commit can take in account the change
	 */
	@Override
	public boolean changeIsSupported() {
		return true;
	}

	/**
	 * Builds one modify command for the object and executes it. The result is null only when every
	 * check passed and executeMQL returned null. Otherwise it is the list from
	 * _commitParameterAttributes, the list from executeMQL, or a one-element list holding a lock
	 * or save-failure message.
	 */
	@Override
	public List<NotificationBase> commitAttributes(final Context context_p, final ENOUObjectItf object_p, final Map<String, AttributeElementAbstract> attributesToCommit_p) {
		// A non-null list at any point means the command must not run; the relationship branch
		// never sets it, so only the lock check and execution can fail there.
		List<NotificationBase> errors = null;
		List<Object> args = new ArrayList<Object>();
		boolean isRel = object_p.isRelationship();
		// The object's physical id always takes placeholder $1, so every attribute pair appended
		// later starts from $2.
		String mql = (isRel) ? "mod connection $1 " : "mod bus $1 "; //$NON-NLS-1$ //$NON-NLS-2$

		String id = object_p.getPhysicalId(context_p);// Get the physical id
		// of the parameter
		args.add(id);
		// argNum is the number of the next free placeholder; each appended name or value consumes
		// one and increments it.
		int argNum = 2;

		// Need for savings
		List<Object> marshall = new ArrayList<Object>(3);
		// Slot 0 holds the command text, slot 1 the next placeholder number and slot 2 the
		// argument list. _commitParameterAttributes reads all three and writes them back, so this
		// order must match the indexes used there.
		marshall.add(0, mql);
		marshall.add(1, argNum);
		marshall.add(2, args);

		// Error texts are looked up with a Locale built only from the session's language string,
		// with no country part.
		String strLocale = context_p.getSession().getLanguage();
		Locale locale = new Locale(strLocale);
		if (isRel) {
			// On a connection, only the tree-order and usage-description attributes are written;
			// every other entry in the map is ignored. Null entries are skipped.
			for (Entry<String, AttributeElementAbstract> currEntry : attributesToCommit_p.entrySet()) {
				String attr = currEntry.getKey();
				AttributeElementAbstract attrValue = currEntry.getValue();
				if (null == attrValue) {
					continue;
				}

				// Tree order is normalized through Double.parseDouble, so "3" is written as "3.0".
				// A non-numeric value throws NumberFormatException here, which is outside the try
				// block and leaves the method.
				boolean toSave = attr.equals(PlmParameterPrivateServices.ATTR_TREE_ORDER);
				if (toSave || attr.equals("ParameterUsageDescription")) { //$NON-NLS-1$
					List<String> currVal = attrValue.getValueDB();
					// Only a single value is written. A null list, an empty list or several values
					// leave the attribute unchanged.
					if (null != currVal && 1 == currVal.size()) {
						String aValue = currVal.get(0);
						if (toSave) { // Tree order
							aValue = String.valueOf(Double.parseDouble(aValue));
						}

						// Each attribute adds a name placeholder and a value placeholder. The
						// first pair turns "mod connection $1 " into "mod connection $1 $2 $3 ",
						// with args [id, attr, value].
						mql += "$" + argNum + " "; //$NON-NLS-1$ //$NON-NLS-2$
						argNum++;
						args.add(attr);
						mql += "$" + argNum + " "; //$NON-NLS-1$ //$NON-NLS-2$
						argNum++;
						args.add(aValue);
					}
				}
			}
		} else {
			// Check attributes for commit
			errors = _commitParameterAttributes(context_p, object_p, attributesToCommit_p, marshall);
			// The helper may have appended pairs, so the updated command and arguments are read
			// back from the shared list. The placeholder counter is not read back because nothing
			// after this uses it.
			mql = (String) marshall.get(0);
			args = (List<Object>) marshall.get(2);
		}
		// Any errors from the attribute checks stop the save entirely, and those errors are
		// returned as they are.
		if (null == errors) {
			NotificationBase notifError = null; // Notification in case
			// Object is locked by an other user
			try {
				// The lock check runs before execution. When another user holds the lock, its
				// notification replaces any result and the command is not run.
				notifError = GenericServiceImplementation.checkIsLockedByOtherPerson(context_p, object_p);
				if (null == notifError) { // Try to save the object
					// The result of executeMQL becomes the method's return value when no exception
					// occurs.
					errors = GenericServicesEvolved.executeMQL(context_p, mql, args, ""); //$NON-NLS-1$
					if (!isRel) {
						String[] packedArgs = new String[1];
						packedArgs[0] = id;
						// For business objects only, the emxSetUpdatestampTrigger program's
						// setBusUpdatestamp is invoked with the physical id as its sole argument,
						// after the modify command has run.
						JPO.invoke(context_p, "emxSetUpdatestampTrigger", null, "setBusUpdatestamp", packedArgs); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
			} catch (Exception exc) { // Can't save the object - send an error
				// message with a generic error
				String errorBase = EnoviaResourceBundle.getProperty(context_p, _rscFile, locale, "emxParameter.Properties.Error.SaveFailed"); //$NON-NLS-1$
				// Any exception from the lock check, the MQL execution or the program call ends
				// here. A failure in the program call therefore reports SaveFailed even when the
				// modify command itself already ran.
				_log.log(Level.SEVERE, "Can't save object", exc); //$NON-NLS-1$
				notifError = new NotificationBase(errorBase);
			}
			// A lock or save-failure notification replaces whatever executeMQL returned, so the
			// caller receives exactly one message in that case.
			if (null != notifError) {
				errors = new ArrayList<NotificationBase>();
				errors.add(notifError);
			}
		}
		return errors;
	}

	/**
	 * Validates edited attributes without saving anything. It returns the lock notification
	 * unchanged if another user holds the lock. Otherwise each failing attribute gets its own
	 * message attached, and one generic SaveFailed notification is returned; null means every
	 * attribute passed.
	 */
	@Override
	public NotificationBase checkAttributesForCommit(final Context context_p, final ENOUObjectItf object_p, final Map<String, AttributeElementAbstract> attributesToChange_p) {
		NotificationBase error = null;
		// mode holds the localized message for the attribute being checked; it is reset at the
		// start of each iteration so one attribute's failure does not carry into the next.
		String mode = null;
		String strLocale = context_p.getSession().getLanguage();
		String rsc = _rscFile;
		Locale locale = new Locale(strLocale);

		try {
			error = GenericServiceImplementation.checkIsLockedByOtherPerson(context_p, object_p);
			if (null == error) {
				boolean toPropagate = false;
				for (AttributeElementAbstract currAttr : attributesToChange_p.values()) {
					mode = null;
					// A dotted name with no path is reported as non-existent. This and the
					// read-only and mandatory checks form one else-if chain, so an attribute gets
					// at most one of these three messages.
					if (null == currAttr.getPath() && currAttr.getName().contains(".")) { //$NON-NLS-1$
						mode = EnoviaResourceBundle.getProperty(context_p, rsc, locale, "emxParameter.Properties.Error.AttributeDoNotExist"); //$NON-NLS-1$
					} else if ((null != currAttr.getValueDB()) && (currAttr.isReadOnly())) {
						// An attribute marked read-only is rejected whenever it has a value list
						// at all, even an empty one; only a null list lets it pass this test.
						mode = EnoviaResourceBundle.getProperty(context_p, rsc, locale, "emxParameter.Properties.Error.AttributeReadOnly"); //$NON-NLS-1$
					} else if (null != currAttr.isMandatory() && currAttr.isMandatory().booleanValue()) { // If
						// attribute
						// is
						// mandatory
						// Check if the attribute has a value
						List<String> values = currAttr.getValueDB();
						// An attribute counts as empty when it has no values or exactly one empty
						// string. Two values where one is empty still pass. A null value list counts
						// as empty.
						boolean isEmpty = null == values || values.isEmpty();
						if (!isEmpty) {
							if (1 == values.size()) {
								String onlyValue = values.get(0);
								isEmpty = onlyValue.isEmpty();
							}
						}
						if (isEmpty) {
							mode = EnoviaResourceBundle.getProperty(context_p, rsc, locale, "emxParameter.Properties.Error.AttributeMandatory"); //$NON-NLS-1$
						}
					}
					// The forbidden-character and length checks run only when none of the first
					// three checks produced a message, so each attribute receives at most one
					// message.
					if (null == mode) { // No problem yet with attribute value
						if ((null != currAttr.getForbiddenChar() && !currAttr.getForbiddenChar().isEmpty())) {
							// The attribute is rejected when commonChars returns any element for
							// its forbidden characters and its values; a null or empty forbidden
							// set skips this check.
							if (0 < StringServices.commonChars(currAttr.getForbiddenChar(), currAttr.getValueDB(), true).size()) {
								mode = EnoviaResourceBundle.getProperty(context_p, rsc, locale, "emxParameter.Properties.Error.ForbiddenChars"); //$NON-NLS-1$
							}
						}
						// A maximum length of null or zero, or a negative one, disables the length
						// check; only a positive limit is enforced.
						if (null == mode && (null != currAttr.getMaxLength() && currAttr.getMaxLength().intValue() > 0)) { // Check
							// maximal
							// length
							int max = currAttr.getMaxLength().intValue();
							// Each value is measured separately and the first one over the limit
							// stops the loop. With a limit of 5, ["abc", "abcdef"] is rejected at
							// its second value.
							for (String currStr : currAttr.getValueDB()) {
								if (currStr.length() > max) {
									mode = EnoviaResourceBundle.getProperty(context_p, rsc, locale, "emxParameter.Properties.Error.MaxLength"); //$NON-NLS-1$
									break;
								}
							}
						}
					}
					if (null != mode) { // Something to notify
						toPropagate = true;
						// The message is stored on the attribute itself, so the detail travels
						// with the field rather than with the returned notification.
						currAttr.setNotificationBase(new NotificationBase(mode));
					}

				}
				// Any flagged attribute turns the whole result into the generic SaveFailed
				// message; the specific reasons stay on the attributes.
				if (toPropagate) {
					String errorBase = EnoviaResourceBundle.getProperty(context_p, rsc, locale, "emxParameter.Properties.Error.SaveFailed"); //$NON-NLS-1$
					error = new NotificationBase(errorBase);
				}
			}
		} catch (MatrixException exc) {
			// A MatrixException from the lock check is logged and reported as SaveFailed,
			// overriding any lock notification.
			String errorBase = EnoviaResourceBundle.getProperty(context_p, rsc, locale, "emxParameter.Properties.Error.SaveFailed"); //$NON-NLS-1$
			_log.log(Level.SEVERE, "Can't save object", exc); //$NON-NLS-1$
			error = new NotificationBase(errorBase);
		}
		return error;
	}

	/**
	 * Prepares attributes for display. It lists the unit symbols of the parameter's magnitude as
	 * display-unit choices, hides the simple value when the valuation type is not SIMPLE, and
	 * empties the shown multi-values when the value-set flag is false.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public NotificationBase checkAttributesForRead(final Context context_p, final ENOUObjectItf object_p, final Map<String, AttributeElementAbstract> attributesToDisplay_p) {
		NotificationBase error = null;

		// Set authorized values for display unit
		IKweType paramType = null;
		String kweId = null;
		List<String> unitValues = new ArrayList<String>();
		// The physical id is also the key used to fetch the parameter; a null or empty id skips
		// the unit lookup, leaving unitValues empty.
		kweId = object_p.getPhysicalId(context_p);
		// Defaults to true, so when the value-set attribute is absent from the map the
		// multi-values are left untouched.
		boolean isValSet = true;
		if (null != kweId && !kweId.isEmpty()) {
			IPlmParameter parm = ParameterInterfacesServices.getParameterById(context_p, kweId);
			if (null != parm) {
				try {
					// A failure to read the dimension is ignored and leaves paramType null, which
					// means no unit choices are offered.
					paramType = parm.getDimension(context_p);
				} catch (Exception exc) { // Unable to get parameter dimension
				}
				if (null != paramType) {
					// The dimension name is the type name with PARAMETER_STRING removed; the
					// result decides whether a magnitude lookup is attempted.
					String dimName = paramType.getName().replace(PlmParameterPrivateServices.PARAMETER_STRING, ""); //$NON-NLS-1$
					// Only a magnitude, not one of the four plain types, reaches the magnitude lookup;
					// a null result is handled by the null check below.
					if (null != dimName && !dimName.isEmpty() && (!dimName.equals("String") && !dimName.equals("Boolean") //$NON-NLS-1$ //$NON-NLS-2$
							&& !dimName.equals("Integer") && !dimName.equals("Real"))) { //$NON-NLS-1$ //$NON-NLS-2$
						IKweMagnitude dimType = KweInterfacesServices.getKweDictionary().findMagnitude(context_p, dimName);
						if (null != dimType) {
							// Every non-null unit of the magnitude contributes its symbol, in the
							// order getUnits returns them.
							IKweUnit[] units = PlmParameterMagnitudeServices.getUnits(dimType);
							for (IKweUnit currUnit : units) {
								if (null != currUnit) {
									unitValues.add(currUnit.getSymbol());
								}
							}
						}
					}
				}
			}
		}

		AttributeElementAbstract attrValuationType = null;// Valuation type
		// attribute
		AttributeElementAbstract attrValue = null;
		AttributeElementAbstract attrMultiValue = null;
		// A single pass picks out the value, valuation-type and multi-value attributes for later
		// use, and applies the unit choices directly; null entries are skipped.
		for (Entry<String, AttributeElementAbstract> currEntry : attributesToDisplay_p.entrySet()) {
			String attrName = currEntry.getKey();
			AttributeElementAbstract attrValue2Display = currEntry.getValue();
			if (null == attrValue2Display) {
				continue;
			}
			// Suffix match, because the value attribute name carries the type as prefix, the same
			// form commit builds as type + "ParameterValue".
			if (attrName.endsWith("ParameterValue")) { //$NON-NLS-1$
				attrValue = attrValue2Display;
			} else if (attrName.equals("PlmParamValuationType")) { //$NON-NLS-1$
				attrValuationType = attrValue2Display;
			} else if (attrName.equals("PlmParamDisplayUnit")) { //$NON-NLS-1$
				if (!unitValues.isEmpty()) {
					// An empty choice is put first, at index 0, so the display unit can be left
					// unset; it is not added again if one is already present. The same list serves
					// as both values and labels.
					if (!unitValues.contains("")) { //$NON-NLS-1$
						unitValues.add(0, ""); //$NON-NLS-1$
					}
					// When the magnitude has no units, the attribute keeps whatever authorized
					// values it already had.
					attrValue2Display.setAuthorizedValues(unitValues);
					attrValue2Display.setAuthorizedValuesNls(unitValues);
				}
			} else if (attrName.equals(PlmParameterPrivateServices.ATTR_VALUE_SET)) {
				List<String> values = attrValue2Display.getValue();
				if (null != values && !values.isEmpty()) {
					// Only the first value counts, and Boolean.parseBoolean gives false for
					// anything but "true" in any case, so "yes" reads as false.
					isValSet = Boolean.parseBoolean(values.get(0));
				}
			} else if (attrName.endsWith("MultiValue")) { //$NON-NLS-1$
				attrMultiValue = attrValue2Display;
			}
		}

		// Both the valuation-type and value attributes must be present, otherwise nothing is
		// hidden or cleared.
		if (null != attrValuationType && null != attrValue) {
			List<String> valuesType = attrValuationType.getValueDB();
			if (null != valuesType && 1 == valuesType.size()) {
				// The stored valuation type is the enum ordinal as text, so "0" selects
				// values()[0]. A non-numeric or out-of-range value throws, and nothing here
				// catches it.
				IPlmParameter.PLMParm_ValuationType valuationType = IPlmParameter.PLMParm_ValuationType.values()[Integer.parseInt(valuesType.get(0))];
				if (IPlmParameter.PLMParm_ValuationType.SIMPLE != valuationType) { // Hide
					// the
					// value
					// attribute
					attrValue.setVisible(false);
				} else if (!isValSet) {
					// Only a SIMPLE parameter whose value-set flag is false has its multi-values
					// emptied; a non-empty list is replaced by a new empty one.
					if (null != attrMultiValue) {
						// Reset the transient multi-values
						List<String> values = attrMultiValue.getValue();
						if (null != values && 0 < values.size()) {
							attrMultiValue.setValue(new ArrayList<String>());
						}
					}
				}
			}
		}

		// error is never assigned in this method, so the result is always null.
		return error;
	}

	/**
	 * Returning true reports that this modeler commits the attributes itself, through
	 * commitAttributes.
	 */
	@Override
	public boolean commitIsManaged() {
		return true;
	}

	/**
	 * Check parameter attributes and append the changes to the MQL command if
	 * no error is found
	 * 
	 * @param context_p
	 *            The {@link Context} linked to user's transaction
	 * @param object_p
	 *            The edited {@link ENOUObjectItf}
	 * @param attributesToChange_p
	 *            Set of attributes who must be changed
	 * @param resultList_p
	 *            in=> (String) MQL's command, (Integer) next argument number,
	 *            (List<Object>) arguments values out=> (String) updated MQL's
	 *            command, (Integer) next argument number, (List<Object>)
	 *            arguments values
	 * @return List<NotificationBase> representing an error of attributes errors
	 *         if any
	 */
	private List<NotificationBase> _commitParameterAttributes(final Context context_p, final ENOUObjectItf object_p, final Map<String, AttributeElementAbstract> attributesToChange_p,
			final List<Object> resultList_p) {
		// Stays null while nothing is wrong; any notification added later makes commitAttributes
		// skip execution.
		List<NotificationBase> errors = null;

		// type is the prefix of the value attribute name, or failing that the dimension name with
		// PARAMETER_STRING removed. It selects the Boolean, String, Integer or real branch below.
		String type = ""; // Type of attribute
		// The command, the next placeholder number and the argument list come in through
		// resultList_p and are written back at the end.
		String mql = (String) resultList_p.get(0);
		String strNewValue = ""; //$NON-NLS-1$
		String strNewMinValue = ""; //$NON-NLS-1$
		String strNewMaxValue = ""; //$NON-NLS-1$
		String strDisplayUnitValue = ""; //$NON-NLS-1$
		// Units of the value, min value, max value and multi-values
		String valueUnit = ""; //$NON-NLS-1$
		String minUnit = ""; //$NON-NLS-1$
		String maxUnit = ""; //$NON-NLS-1$
		String multiUnit = ""; //$NON-NLS-1$
		// Stays null unless a non-empty multi-value is supplied here, or the stored values are
		// loaded later in the Integer and real branches.
		List<String> newMultiValue = null;
		List<Object> args = (List<Object>) resultList_p.get(2);
		// The value-set flag defaults to false and is replaced by the supplied value, the stored
		// value or a forced true.
		boolean isValueSet = false;
		// Counts attributes whose supplied text could not be read in the first loop; any count
		// above zero skips all later checks and writes.
		int nbErrors = 0;
		// These defaults stand until a supplied or stored status or valuation type replaces them;
		// NONE and UNDEFINED turn off the checks that depend on them.
		PLMParm_RangeStatus newMinRangeStatus = PLMParm_RangeStatus.UNDEFINED;
		PLMParm_RangeStatus newMaxRangeStatus = PLMParm_RangeStatus.UNDEFINED;
		PLMParm_ValuationType valuationType = PLMParm_ValuationType.NONE;
		// attrSupplied marks which attributes were supplied in this change: 0 value, 1 min, 2 max, 3
		// multi-value, 4 value-set flag, 5 min status, 6 max status, 7 display unit, 8 valuation
		// type. Every read below relies on this index mapping.
		List<Boolean> attrSupplied = new ArrayList<Boolean>();
		// All nine flags start false, so every later get(i) is valid and means "not in this
		// change".
		for (int i = 0; i < 9; i++) {
			attrSupplied.add(i, false);
		}
		// Placeholder numbering continues from where commitAttributes left off, normally 2.
		int orderArg = ((Integer) resultList_p.get(1)).intValue();
		String strLocale = context_p.getSession().getLanguage();
		String resourceBundle = _rscFile;
		Locale locale = new Locale(strLocale);
		IPlmParameter param = null;
		String kweId = object_p.getPhysicalId(context_p);
		if (null != kweId && !kweId.isEmpty()) {
			param = ParameterInterfacesServices.getParameterById(context_p, kweId);
		}
		// Without a parameter nothing else can be checked. The method returns NotAParam before
		// writing the slots back, so the caller reads back the command and arguments unchanged.
		if (null == param) {
			String errorBase = EnoviaResourceBundle.getProperty(context_p, resourceBundle, locale, "emxParameter.Properties.Error.NotAParam"); //$NON-NLS-1$
			if (null == errors) {
				errors = new ArrayList<NotificationBase>();
			}
			errors.add(new NotificationBase(errorBase));
			// Won't go further
			return errors;
		}
		IKweType currType = null;
		try {
			// A failure is ignored and leaves currType null; it is used later only for the type
			// fallback and the epsilon lookup.
			currType = param.getDimension(context_p);
		} catch (Exception exc) { // Unable to get parameter dimension
		}

		// Check each attribute
		for (Entry<String, AttributeElementAbstract> currEntry : attributesToChange_p.entrySet()) {
			// First pass over the changes. Attributes of other packages are written straight away;
			// title, description and priority are written; parameter fields are only captured for
			// validation in the second phase.
			String attr = currEntry.getKey();
			boolean ok = true;
			String error = null;
			AttributeElementAbstract attrValue = currEntry.getValue();
			if (null == attrValue) {
				continue;
			}

			List<String> currVal = attrValue.getValueDB();

			// typeAttr is 0 for Title, 1 for description, 2 for ParameterPriority and -1 for
			// anything else.
			int typeAttr = -1;
			if (attr.equals("Title")) { //$NON-NLS-1$
				typeAttr = 0;
			} else if (attr.equals("description")) { //$NON-NLS-1$
				typeAttr = 1;
			} else if (attr.equals("ParameterPriority")) { //$NON-NLS-1$
				typeAttr = 2;
			}

			String strPackage = attrValue.getPackageName();
			if (ok) {
				// ok is always true on entry, so it ends up true exactly when the attribute's
				// package is not "PLMParameter"; a null package name counts as another package.
				ok = !"PLMParameter".equals(strPackage); //$NON-NLS-1$
			}
			if (ok) { // Attribute from another meta-model
				// A null value list writes nothing for that attribute.
				if (null != currVal) {
					// One value gives a name/value pair. Several give a comma-joined list:
					// attribute "X" with ["a","b"] at orderArg 4 appends "$4 $5,$6 " with args [X,
					// a, b]. An empty list appends just the name placeholder and a space.
					if (1 == currVal.size()) {
						String aValue = currVal.get(0);
						mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
						orderArg++;
						args.add(attr);
						mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
						orderArg++;
						args.add(aValue);
					} else { // Several values, comma separated
						mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
						orderArg++;
						args.add(attr);
						boolean first = true;
						for (String aValue : currVal) {
							if (first) {
								first = false;
							} else {
								mql += ","; //$NON-NLS-1$
							}
							mql = mql + "$" + orderArg; //$NON-NLS-1$
							orderArg++;
							args.add(aValue);
						}
						mql = mql + " "; //$NON-NLS-1$
					}
				}
			} else {
				if (-1 != typeAttr) { // Title, description or priority
					// Title, description and priority are written only when exactly one value is
					// supplied.
					if (null != currVal && 1 == currVal.size()) {
						String aValue = currVal.get(0);
						mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
						orderArg++;
						args.add(attr);
						mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
						orderArg++;
						if (typeAttr < 2) {
							args.add(aValue);
						} else if (2 == typeAttr) {
							// Priority is normalized through Integer.parseInt, so "07" is written
							// as "7". A non-integer throws NumberFormatException, which nothing in
							// this method catches.
							args.add(String.valueOf(Integer.parseInt(aValue)));
						}
					}
				} else if (attr.endsWith("ParameterValue")) { // Attribute "Parameter value" //$NON-NLS-1$
					// The value and its unit name are captured for checking later; flag 0 is set
					// only for exactly one value.
					if (null != currVal && 1 == currVal.size()) {
						strNewValue = currVal.get(0);
						valueUnit = attrValue.getUnitName();
						attrSupplied.set(0, true);
					}
					// The type is taken from the attribute name even when the value is not single:
					// "IntegerParameterValue" gives "Integer".
					type = attr.replace("ParameterValue", ""); //$NON-NLS-1$ //$NON-NLS-2$
				} else if (attr.endsWith("MinValue")) { // Attribute "Parameter min related value" //$NON-NLS-1$
					if (null != currVal && 1 == currVal.size()) {
						strNewMinValue = currVal.get(0);
						minUnit = attrValue.getUnitName();
						attrSupplied.set(1, true);
					}
				} else if (attr.endsWith("MaxValue")) { // Attribute "Parameter max related value" //$NON-NLS-1$
					if (null != currVal && 1 == currVal.size()) {
						strNewMaxValue = currVal.get(0);
						maxUnit = attrValue.getUnitName();
						attrSupplied.set(2, true);
					}
				} else if (attr.endsWith("MultiValue")) { // Attribute "Parameter multi value" //$NON-NLS-1$
					// The multi-value is accepted with one or more entries and kept as the same
					// list object, together with the unit name it was typed in.
					if (null != currVal && 0 < currVal.size()) {
						newMultiValue = currVal;
						multiUnit = attrValue.getUnitName();
						attrSupplied.set(3, true);
					}
				} else if (attr.equals(PlmParameterPrivateServices.ATTR_VALUE_SET)) {
					if (null != currVal && 1 == currVal.size()) {
						// Boolean.parseBoolean makes anything but "true" in any case into false.
						isValueSet = Boolean.parseBoolean(currVal.get(0));
						attrSupplied.set(4, true);
					}
				} else if (attr.equals(PlmParameterPrivateServices.MIN_PROPERTY)) {
					if (null != currVal && 1 == currVal.size()) {
						try {
							// The status is read as an ordinal into PLMParm_RangeStatus.values().
							// A non-number or out-of-range index lands in the catch, which
							// attaches WrongMinMaxRangeProperty and leaves flag 5 unset.
							newMinRangeStatus = PLMParm_RangeStatus.values()[Integer.parseInt(currVal.get(0))];
							attrSupplied.set(5, true);
						} catch (Exception exc) {
							_log.log(Level.SEVERE, "Can't save object - wrong value for MinRangeProperty attribute", exc); //$NON-NLS-1$
							error = EnoviaResourceBundle.getProperty(context_p, resourceBundle, locale, "emxParameter.Properties.Error.WrongMinMaxRangeProperty"); //$NON-NLS-1$
						}
					}
				} else if (attr.equals(PlmParameterPrivateServices.MAX_PROPERTY)) {
					if (null != currVal && 1 == currVal.size()) {
						try {
							// Same ordinal reading as for the minimum status; a failure leaves
							// flag 6 unset and counts as an error.
							newMaxRangeStatus = PLMParm_RangeStatus.values()[Integer.parseInt(currVal.get(0))];
							attrSupplied.set(6, true);
						} catch (Exception exc) {
							_log.log(Level.SEVERE, "Can't save object - wrong value for MaxRangeProperty attribute", exc); //$NON-NLS-1$
							error = EnoviaResourceBundle.getProperty(context_p, resourceBundle, locale, "emxParameter.Properties.Error.WrongMinMaxRangeProperty"); //$NON-NLS-1$
						}
					}
				} else if (attr.equals("PlmParamDisplayUnit")) { //$NON-NLS-1$
					if (null != currVal && 1 == currVal.size()) {
						// The display-unit symbol is only stored here; the real-number branch
						// later checks it against the magnitude's units before writing it.
						strDisplayUnitValue = currVal.get(0);
						attrSupplied.set(7, true);
					}
				} else if (attr.equals("PlmParamValuationType")) { //$NON-NLS-1$
					if (null != currVal && 1 == currVal.size()) {
						try {
							// Read as an ordinal into PLMParm_ValuationType.values(); a bad index
							// or non-number attaches WrongValType and counts as an error.
							valuationType = PLMParm_ValuationType.values()[Integer.parseInt(currVal.get(0))];
							attrSupplied.set(8, true);
						} catch (Exception exc) {
							_log.log(Level.SEVERE, "Can't save object - wrong value for PlmParamValuationType attribute", exc); //$NON-NLS-1$
							error = EnoviaResourceBundle.getProperty(context_p, resourceBundle, locale, "emxParameter.Properties.Error.WrongValType"); //$NON-NLS-1$
						}
					}
				}
			}
			// The message goes onto the failing attribute, and the count blocks the whole second
			// phase.
			if (null != error) { // A problem occurred
				nbErrors++;
				attrValue.setNotificationBase(new NotificationBase(error));
			}
		}

		// Second phase: complete the missing context from the stored parameter, then validate and
		// append the parameter fields, branching on type.
		if (0 == nbErrors) { // Can go further
			// When the change carries no value attribute, the type comes from the stored
			// dimension; if that fails too, type stays "" and the real-number branch is taken.
			if (null == type || (type.isEmpty())) { // No type - try to find one
				if (null != currType) {
					try {
						type = currType.getName().replace(PlmParameterPrivateServices.PARAMETER_STRING, ""); //$NON-NLS-1$
					} catch (Exception exc) { // Empty catch
					}
				}
			}

			// For types other than Boolean and String, the stored range statuses fill in whatever
			// was not supplied; read failures keep UNDEFINED.
			if (!type.equals("Boolean") && !type.equals("String")) { //$NON-NLS-1$ //$NON-NLS-2$
				if (!attrSupplied.get(5).booleanValue()) { // Try to find the
					// range status value
					try {
						newMinRangeStatus = param.getMinStatus(context_p);
					} catch (Exception exc) { // Unable to find
					}
				}
				if (!attrSupplied.get(6).booleanValue()) { // Try to find the
					// range status value
					try {
						newMaxRangeStatus = param.getMaxStatus(context_p);
					} catch (Exception exc) { // Unable to find
					}
				}
			}
			// A missing valuation type is read from the parameter; a failure keeps NONE, which
			// turns off the value-set and range defaults below.
			if (!attrSupplied.get(8).booleanValue()) { // Try to find the valuation
				// type
				try {
					valuationType = param.getValuationType(context_p);
				} catch (Exception exc) { // Unable to find
				}
			}
			if (PLMParm_ValuationType.NONE != valuationType) {
				// A typed value without a value-set flag forces the flag to true and marks it
				// supplied, so "true" gets written. A stored false flag becomes true, and a stored
				// true flag is left as is and not rewritten.
				if (attrSupplied.get(0).booleanValue() && !attrSupplied.get(4).booleanValue()) { // Try
					// to
					// find
					// the
					// value
					// set
					try {
						isValueSet = param.isValueSet(context_p);
					} catch (Exception exc) {
					}
					if (!isValueSet) {
						isValueSet = true;
						attrSupplied.set(4, true);
					}
				}
				// A typed minimum without a status uses the stored status. If that is UNDEFINED,
				// it becomes INCLUSIVE and is marked supplied, so the new status is written along
				// with the bound.
				if (attrSupplied.get(1).booleanValue() && !attrSupplied.get(5).booleanValue()) { // Try
					// to
					// find
					// the
					// range
					// status
					// value
					try {
						newMinRangeStatus = param.getMinStatus(context_p);
					} catch (Exception exc) { // Unable to find
					}
					if (PLMParm_RangeStatus.UNDEFINED == newMinRangeStatus) {
						newMinRangeStatus = PLMParm_RangeStatus.INCLUSIVE;
						attrSupplied.set(5, true);
					}
				}
				// Same rule for the maximum: a typed bound with no usable status gets INCLUSIVE,
				// which is then written.
				if (attrSupplied.get(2).booleanValue() && !attrSupplied.get(6).booleanValue()) { // Try
					// to
					// find
					// the
					// range
					// status
					// value
					try {
						newMaxRangeStatus = param.getMaxStatus(context_p);
					} catch (Exception exc) { // Unable to find
					}
					if (PLMParm_RangeStatus.UNDEFINED == newMaxRangeStatus) {
						newMaxRangeStatus = PLMParm_RangeStatus.INCLUSIVE;
						attrSupplied.set(6, true);
					}
				}
			}
			// A supplied valuation type is written as its ordinal. Otherwise it is read again from
			// the parameter, replacing any earlier value.
			if (attrSupplied.get(8).booleanValue()) {
				mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
				orderArg++;
				args.add("PlmParamValuationType"); //$NON-NLS-1$
				mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
				orderArg++;
				args.add(String.valueOf(valuationType.ordinal()));
			} else {
				try {
					valuationType = param.getValuationType(context_p);
				} catch (Exception exc) { // Unable to find
				}
			}
			// A supplied or forced flag is written as "true" or "false". Otherwise the stored flag
			// is read, and the value/multi-value blocks below depend on it.
			if (attrSupplied.get(4).booleanValue()) { // Add the value set flag
				mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
				orderArg++;
				args.add(PlmParameterPrivateServices.ATTR_VALUE_SET);
				mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
				orderArg++;
				args.add(String.valueOf(isValueSet));
			} else { // Try to find the value of the isValueSet
				try {
					isValueSet = param.isValueSet(context_p);
				} catch (Exception exc) {
				}
			}
			if (PLMParm_ValuationType.NONE != valuationType) {
				// When only multi-values arrive and the flag is set, strNewValue is filled from
				// the stored value, formatted per type. The String branch relies on this to decide
				// whether to check list membership.
				if (attrSupplied.get(3).booleanValue() && !attrSupplied.get(0).booleanValue() && strNewValue.isEmpty() && isValueSet) {
					try { // For the undefined simple value
						IKweValue kweValue = param.getValue(context_p);
						if (null != kweValue) {
							if (type.equals("Boolean")) { //$NON-NLS-1$
								strNewValue = String.valueOf(kweValue.booleanValue());
							} else if (type.equals("String")) { //$NON-NLS-1$
								strNewValue = kweValue.asString();
							} else if (type.equals("Integer")) { //$NON-NLS-1$
								strNewValue = String.valueOf(kweValue.intValue());
							} else { // Real value by default
								strNewValue = String.valueOf(kweValue.realValue());
							}
						}
					} catch (Exception exc) {
					}
				}
			}
			// Boolean values are normalized through parseBoolean, so "yes" is written as "false".
			// Nothing is written unless the valuation type is not NONE and the flag is true.
			if (type.equals("Boolean")) { //$NON-NLS-1$
				if (PLMParm_ValuationType.NONE != valuationType && isValueSet) {
					if (PLMParm_ValuationType.SIMPLE == valuationType && attrSupplied.get(0).booleanValue()) { // Simple
						boolean newVal = Boolean.parseBoolean(strNewValue);
						mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
						orderArg++;
						args.add(type + "ParameterValue"); //$NON-NLS-1$
						mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
						orderArg++;
						args.add(String.valueOf(newVal));
					}
					// Every supplied multi-value is normalized the same way and joined as
					// comma-separated placeholders after a single name placeholder.
					boolean manageMulti = (null != newMultiValue && 0 < newMultiValue.size());
					if (manageMulti) {
						mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
						orderArg++;
						args.add(type + "MultiValue"); //$NON-NLS-1$
						boolean first = true;
						for (String currValue : newMultiValue) {
							if (first) {
								first = false;
							} else {
								mql += ","; //$NON-NLS-1$
							}
							currValue = String.valueOf(Boolean.parseBoolean(currValue));

							mql = mql + "$" + orderArg; //$NON-NLS-1$
							orderArg++;
							args.add(currValue);
						}
						mql = mql + " "; //$NON-NLS-1$
					} else if (IPlmParameter.PLMParm_ValuationType.MULTI == valuationType) { // =>
						// should
						// not
						// work
						String errorBase = EnoviaResourceBundle.getProperty(context_p, resourceBundle, locale, "emxParameter.Properties.Error.EmptyMulti"); //$NON-NLS-1$
						// MULTI valuation with no multi-values adds EmptyMulti. Pairs already
						// appended stay in the command, but the non-null list stops
						// commitAttributes from running it.
						if (null == errors) {
							errors = new ArrayList<NotificationBase>();
						}
						errors.add(new NotificationBase(errorBase));
					}
				}
			} else if (type.equals("String")) { //$NON-NLS-1$
				// String values are written as typed, with no normalization, under the same NONE
				// and value-set conditions as Boolean.
				if (PLMParm_ValuationType.NONE != valuationType && isValueSet) {
					boolean doCheck = false;
					// doCheck marks that a simple value was typed in this save; later it selects
					// the authorized-values check when no multi-values are given.
					if (PLMParm_ValuationType.SIMPLE == valuationType && attrSupplied.get(0).booleanValue()) {
						doCheck = true;
						mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
						orderArg++;
						args.add(type + "ParameterValue"); //$NON-NLS-1$
						mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
						orderArg++;
						args.add(strNewValue);
					}
					boolean manageMulti = (null != newMultiValue && 0 < newMultiValue.size());
					if (manageMulti) {
						mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
						orderArg++;
						args.add(type + "MultiValue"); //$NON-NLS-1$
						boolean first = true;
						boolean isGood = true;
						String kweValue = ""; //$NON-NLS-1$
						// isGood starts true when the typed, else the stored, simple string is empty,
						// so an unset simple value never fails the list-membership check.
						if (doCheck) { // The value typed in this save
							kweValue = strNewValue;
							isGood = kweValue.isEmpty();
						} else if (!strNewValue.isEmpty()) {
							try { // For the undefined simple value
								// The stored value is re-read with stringValue. Membership starts
								// false only if that stored text is non-empty.
								IKweValue val = param.getValue(context_p);
								if (null != val) {
									kweValue = val.stringValue();
									isGood = kweValue.isEmpty();
								}
							} catch (Exception exc) {
							}
						}
						// Comparison is exact and case-sensitive, and the values are written in
						// the order given. A typed "b" against ["a","b"] matches at the second
						// entry.
						for (String currValue : newMultiValue) {
							if (!isGood) {
								if (currValue.equals(kweValue)) {
									isGood = true;
								}
							}
							if (first) {
								first = false;
							} else {
								mql += ","; //$NON-NLS-1$
							}
							mql = mql + "$" + orderArg; //$NON-NLS-1$
							orderArg++;
							args.add(currValue);
						}
						mql = mql + " "; //$NON-NLS-1$
						// For SIMPLE valuation, the typed or stored simple value must appear in the
						// new list of authorised values.
						if (PLMParm_ValuationType.SIMPLE == valuationType && !isGood) {
							String errorBase = EnoviaResourceBundle.getProperty(context_p, resourceBundle, locale, "emxParameter.Error.NotInTheList"); //$NON-NLS-1$
							if (null == errors) {
								errors = new ArrayList<NotificationBase>();
							}
							errors.add(new NotificationBase(errorBase));
						}
					} else if (IPlmParameter.PLMParm_ValuationType.MULTI == valuationType) { // =>
						// should
						// not
						// work
						String errorBase = EnoviaResourceBundle.getProperty(context_p, resourceBundle, locale, "emxParameter.Properties.Error.EmptyMulti"); //$NON-NLS-1$
						if (null == errors) {
							errors = new ArrayList<NotificationBase>();
						}
						errors.add(new NotificationBase(errorBase));
					} else if (doCheck) { // Maybe the value is one a KWE
						// With no multi-values in this change, a typed value must be one of the
						// stored authorized values. A null or empty authorized list skips the
						// check, and lookup failures are ignored.
						try {
							IKweList authorizedValues = param.getAuthorizedValues(context_p);
							if (null != authorizedValues) {
								int authValSize = authorizedValues.GetSize();
								if (authValSize > 0) {
									boolean isVal = false;
									int index = 1;
									// Items are indexed from 1 to GetSize() inclusive, and the
									// scan stops at the first exact match; null items are skipped.
									while (index <= authValSize && !isVal) {
										IKweValue kweVal = authorizedValues.GetItem(index);
										if (null != kweVal) {
											if (0 == strNewValue.compareTo(kweVal.stringValue())) {
												isVal = true;
											}
										}
										index++;
									}
									if (!isVal) { // Not in the value list
										String errorBase = EnoviaResourceBundle.getProperty(context_p, resourceBundle, locale, "emxParameter.Error.NotInTheList"); //$NON-NLS-1$
										if (null == errors) {
											errors = new ArrayList<NotificationBase>();
										}
										errors.add(new NotificationBase(errorBase));
									}
								}
							}
						} catch (Exception exc) { // Can't find the
							// authorized values
						}
					}
				}
			} else if (type.equals("Integer")) { //$NON-NLS-1$
				// The Integer branch is gated only on the value-set flag, not on the valuation
				// type being NONE.
				if (isValueSet) {
					int newValueInt = 0;
					boolean doSimple = false;
					if (PLMParm_ValuationType.SIMPLE == valuationType && attrSupplied.get(0).booleanValue()) { // Simple
						doSimple = true;
						// A non-integer typed value throws NumberFormatException here, uncaught,
						// and leading zeros are dropped when written: "007" becomes "7".
						newValueInt = Integer.parseInt(strNewValue);
						mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
						orderArg++;
						args.add(type + "ParameterValue"); //$NON-NLS-1$
						mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
						orderArg++;
						args.add(String.valueOf(newValueInt));
					}
					boolean manageMulti = (null != newMultiValue && 0 < newMultiValue.size());
					if (manageMulti) {
						mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
						orderArg++;
						args.add(type + "MultiValue"); //$NON-NLS-1$
						boolean first = true;
						// isGood starts false and becomes true when there is no simple value to
						// match, or when a list entry equals kweInt.
						boolean isGood = false;
						boolean noMin = false;
						boolean noMax = false;
						int kweInt = 0;
						int minBound = 0;
						int maxBound = 0;
						int maxTmp = 0;
						int minTmp = 0;
						try { // For the undefined simple value
							if (doSimple) { // The value typed in this save
								kweInt = newValueInt;
							} else if (!param.isValueSet(context_p) || (PLMParm_ValuationType.SIMPLE != valuationType)) {
								isGood = true;
							} else {
								IKweValue val = param.getValue(context_p);
								if (null != val) {
									kweInt = val.intValue();
								}
							}
							// Each bound is the typed one, the stored one when its status is
							// defined, or none. An exception anywhere in this try leaves the
							// remaining bounds at 0 with their no-bound flags false.
							if (attrSupplied.get(1).booleanValue()) {
								minBound = Integer.parseInt(strNewMinValue);
							} else if (PLMParm_RangeStatus.UNDEFINED != newMinRangeStatus) {
								// The stored bound is truncated toward zero by the int cast, so
								// 2.9 becomes 2 and -2.9 becomes -2.
								minBound = (int) param.getMinValue(context_p);
							} else {
								noMin = true;
							} // case of no min
							if (attrSupplied.get(2).booleanValue()) {
								maxBound = Integer.parseInt(strNewMaxValue);
							} else if (PLMParm_RangeStatus.UNDEFINED != newMaxRangeStatus) {
								maxBound = (int) param.getMaxValue(context_p);
							} else {
								noMax = true;
							} // case of no max

						} catch (Exception exc) {
						}
						for (String currValue : newMultiValue) {
							// Every entry must parse as an int; a non-numeric entry throws
							// NumberFormatException out of the method.
							int val = Integer.parseInt(currValue);
							if (!isGood) {
								if (val == kweInt) {
									isGood = true;
								}
							}
							// Before the first entry is handled, the comparisons run against the
							// zero start values. The first entry then resets both, so for [5,3,9]
							// the result is min 3 and max 9.
							if (val < minTmp) {
								minTmp = val;
							}
							if (val > maxTmp) {
								maxTmp = val;
							}

							if (first) {
								minTmp = val;
								maxTmp = val;
								first = false;
							} else {
								mql += ","; //$NON-NLS-1$
							}
							currValue = String.valueOf(Integer.parseInt(currValue));

							mql = mql + "$" + orderArg; //$NON-NLS-1$
							orderArg++;
							args.add(currValue);
						}
						mql = mql + " "; //$NON-NLS-1$
						if (PLMParm_ValuationType.SIMPLE == valuationType && !isGood) {
							String errorBase = EnoviaResourceBundle.getProperty(context_p, resourceBundle, locale, "emxParameter.Error.NotInTheList"); //$NON-NLS-1$
							if (null == errors) {
								errors = new ArrayList<NotificationBase>();
							}
							errors.add(new NotificationBase(errorBase));
						}
						// INCLUSIVE fails when the smallest entry is below the bound, EXCLUSIVE
						// when it is equal or below. With bound 3, [3,9] passes inclusive and
						// fails exclusive.
						if (!noMin) {
							String errorBase = ""; //$NON-NLS-1$
							if (PLMParm_RangeStatus.INCLUSIVE == newMinRangeStatus && (minTmp < minBound)) {
								errorBase = EnoviaResourceBundle.getProperty(context_p, resourceBundle, locale, "emxParameter.Properties.Error.MinLessMultipleValues"); //$NON-NLS-1$
							} else if (PLMParm_RangeStatus.EXCLUSIVE == newMinRangeStatus && (minTmp <= minBound)) {
								errorBase = EnoviaResourceBundle.getProperty(context_p, resourceBundle, locale, "emxParameter.Properties.Error.MinStrictLessMultipleValues"); //$NON-NLS-1$
							}
							if (!errorBase.isEmpty()) {
								if (null == errors) {
									errors = new ArrayList<NotificationBase>();
								}
								errors.add(new NotificationBase(errorBase));
							}
						}
						// Mirror of the minimum rule: INCLUSIVE fails when the largest entry
						// exceeds the bound, EXCLUSIVE also when it equals it.
						if (!noMax) {
							String errorBase = ""; //$NON-NLS-1$
							if (PLMParm_RangeStatus.INCLUSIVE == newMaxRangeStatus && (maxBound < maxTmp)) {
								errorBase = EnoviaResourceBundle.getProperty(context_p, resourceBundle, locale, "emxParameter.Properties.Error.MaxGreaterMultipleValues"); //$NON-NLS-1$
							} else if (PLMParm_RangeStatus.EXCLUSIVE == newMaxRangeStatus && (maxBound <= maxTmp)) {
								errorBase = EnoviaResourceBundle.getProperty(context_p, resourceBundle, locale, "emxParameter.Properties.Error.MaxStrictGreaterMultipleValues"); //$NON-NLS-1$
							}
							if (!errorBase.isEmpty()) {
								if (null == errors) {
									errors = new ArrayList<NotificationBase>();
								}
								errors.add(new NotificationBase(errorBase));
							}
						}

					} else if (IPlmParameter.PLMParm_ValuationType.MULTI == valuationType) { // =>
						// should
						// not
						// work
						String errorBase = EnoviaResourceBundle.getProperty(context_p, resourceBundle, locale, "emxParameter.Properties.Error.EmptyMulti"); //$NON-NLS-1$
						if (null == errors) {
							errors = new ArrayList<NotificationBase>();
						}
						errors.add(new NotificationBase(errorBase));
					} else if (doSimple) { // Maybe the value is one a KWE
						// Without multi-values, a typed integer must equal the int value of one
						// stored authorized value; a null or empty list skips the check.
						try {
							IKweList authorizedValues = param.getAuthorizedValues(context_p);
							if (null != authorizedValues) {
								int authValSize = authorizedValues.GetSize();
								if (authValSize > 0) {
									boolean isVal = false;
									int index = 1;
									while (index <= authValSize && !isVal) {
										IKweValue kweVal = authorizedValues.GetItem(index);
										if (null != kweVal) {
											if (kweVal.intValue() == newValueInt) {
												isVal = true;
											}
										}
										index++;
									}
									if (!isVal) { // Not in the value list
										String errorBase = EnoviaResourceBundle.getProperty(context_p, resourceBundle, locale, "emxParameter.Error.NotInTheList"); //$NON-NLS-1$
										if (null == errors) {
											errors = new ArrayList<NotificationBase>();
										}
										errors.add(new NotificationBase(errorBase));
									}
								}
							}
						} catch (Exception exc) { // Can't find the
							// authorized values
						}
					}
				}

				// Range management for simple and multi-value
				boolean manageSimple = false;
				// Range pass: runs for every Integer parameter, whatever the value-set flag, and
				// decides whether the MinValue/MaxValue pairs and statuses get written.
				boolean manageMulti = false;
				boolean foundValue = false;
				int valueInt = 0;
				// For SIMPLE, the value checked is the typed integer, or else the stored one. A
				// stored lookup failure, including a null value, leaves 0.
				if (PLMParm_ValuationType.SIMPLE == valuationType) {
					manageSimple = true;
					if (attrSupplied.get(0).booleanValue()) {
						valueInt = Integer.parseInt(strNewValue);
					} else {
						try { // For the undefined simple value
							IKweValue val = param.getValue(context_p);
							valueInt = val.intValue();
						} catch (Exception exc) {
						}
					}
				}
				if (IPlmParameter.PLMParm_ValuationType.MULTI == valuationType) {
					manageMulti = true;
				}
				// When no multi-values were supplied, the stored multi-values (MULTI) or the
				// stored authorized values (other types) are loaded, so the bounds are checked
				// against them.
				if (!attrSupplied.get(3).booleanValue() && (null == newMultiValue || (0 == newMultiValue.size()))) { // Multi-value
					// not
					// managed
					// at
					// this
					// level

					// Try to find the multi-value
					try {
						// If need to manage something - go after the multi-value
						IKweList val = (manageMulti) ? param.getMultiValues(context_p) : param.getAuthorizedValues(context_p);
						if (null != val) {
							int size = val.GetSize();
							for (int index = 1; index <= size; index++) {
								IKweValue kweVal = val.GetItem(index);
								if (null != kweVal) { // Check
									// validity
									if (null == newMultiValue) {
										newMultiValue = new ArrayList<String>();
									}
									newMultiValue.add(String.valueOf(kweVal.intValue()));
								}
							}
						}
					} catch (Exception exc) {
					}
				}
				int minTmp = 0;
				int maxTmp = 0;
				if (null != newMultiValue) {
					if (0 < newMultiValue.size()) {
						// foundValue marks a loaded or supplied list for non-MULTI parameters;
						// MULTI parameters are covered by manageMulti instead.
						if (!manageMulti) {
							foundValue = true;
						}

						// Here the first element seeds both extremes before the loop, so [5,3,9]
						// gives min 3 and max 9 without relying on zeros.
						minTmp = Integer.parseInt(newMultiValue.get(0));// Index
						// 0
						// => first
						// elem
						maxTmp = minTmp;
						for (String currValue : newMultiValue) {
							int val = Integer.parseInt(currValue);
							if (val < minTmp) {
								minTmp = val;
							}
							if (val > maxTmp) {
								maxTmp = val;
							}
						}
					}
				}
				// Only a defined minimum status leads to a bound check; otherwise just a supplied
				// status is written.
				if (PLMParm_RangeStatus.UNDEFINED != newMinRangeStatus) { // Min
					// value
					// set
					int minBound = 0;
					if (attrSupplied.get(1).booleanValue()) {
						minBound = Integer.parseInt(strNewMinValue);
					} else {
						try {
							// A stored bound is truncated by the int cast; a read failure leaves
							// 0.
							minBound = (int) param.getMinValue(context_p);
						} catch (Exception exc) {
						}
					}
					// When the value-set flag is false, nothing about the minimum is checked or
					// written, even a typed bound.
					if (isValueSet) {
						// On success this writes MinValue whether the bound was typed or stored,
						// and the status only when it was supplied.
						if (manageMulti || foundValue) { // Can manage multi
							// or a list of values
							if (PLMParm_RangeStatus.INCLUSIVE == newMinRangeStatus && (minTmp < minBound)) {
								String errorBase = EnoviaResourceBundle.getProperty(context_p, resourceBundle, locale, "emxParameter.Properties.Error.MinLessMultipleValues"); //$NON-NLS-1$
								if (null == errors) {
									errors = new ArrayList<NotificationBase>();
								}
								errors.add(new NotificationBase(errorBase));
							} else if (PLMParm_RangeStatus.EXCLUSIVE == newMinRangeStatus && (minTmp <= minBound)) {
								String errorBase = EnoviaResourceBundle.getProperty(context_p, resourceBundle, locale, "emxParameter.Properties.Error.MinStrictLessMultipleValues"); //$NON-NLS-1$
								if (null == errors) {
									errors = new ArrayList<NotificationBase>();
								}
								errors.add(new NotificationBase(errorBase));
							} else { // Update message
								mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
								orderArg++;
								args.add(type + "MinValue"); //$NON-NLS-1$
								mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
								orderArg++;
								args.add(String.valueOf(minBound));
								if (attrSupplied.get(5).booleanValue()) {
									mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
									orderArg++;
									args.add(PlmParameterPrivateServices.MIN_PROPERTY);
									mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
									orderArg++;
									args.add(String.valueOf(_getIndexOfRangeEnum(newMinRangeStatus)));
								}
							}
						}
						// The simple-value test runs only while no error at all has been recorded
						// in this method. Its rules are below the bound for INCLUSIVE, at or below
						// for EXCLUSIVE.
						if (manageSimple && (null == errors)) {// Managed
							// simple
							// and
							// previous
							// step
							// OK
							if (PLMParm_RangeStatus.INCLUSIVE == newMinRangeStatus && (valueInt < minBound)) {
								String errorBase = EnoviaResourceBundle.getProperty(context_p, resourceBundle, locale, "emxParameter.Properties.Error.MinGreaterValue"); //$NON-NLS-1$
								if (null == errors) {
									errors = new ArrayList<NotificationBase>();
								}
								errors.add(new NotificationBase(errorBase));
							} else if (PLMParm_RangeStatus.EXCLUSIVE == newMinRangeStatus && (valueInt <= minBound)) {
								String errorBase = EnoviaResourceBundle.getProperty(context_p, resourceBundle, locale, "emxParameter.Properties.Error.MinStricLessValue"); //$NON-NLS-1$
								if (null == errors) {
									errors = new ArrayList<NotificationBase>();
								}
								errors.add(new NotificationBase(errorBase));
							} else { // Update message
								mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
								orderArg++;
								args.add(type + "MinValue"); //$NON-NLS-1$
								mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
								orderArg++;
								args.add(String.valueOf(minBound));
								if (attrSupplied.get(5).booleanValue()) {
									mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
									orderArg++;
									args.add(PlmParameterPrivateServices.MIN_PROPERTY);
									mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
									orderArg++;
									args.add(String.valueOf(_getIndexOfRangeEnum(newMinRangeStatus)));
								}
							}
						}
					}
				} else { // Min value NOT set
					// With an UNDEFINED minimum status, only a supplied status is written, as its
					// enum index.
					if (attrSupplied.get(5).booleanValue()) {
						mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
						orderArg++;
						args.add(PlmParameterPrivateServices.MIN_PROPERTY);
						mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
						orderArg++;
						args.add(String.valueOf(_getIndexOfRangeEnum(newMinRangeStatus)));
					}
				}
				// Maximum handling mirrors the minimum: bound from the typed or stored value,
				// checks only when the flag is true, and MinValue's counterpart written on
				// success.
				if (PLMParm_RangeStatus.UNDEFINED != newMaxRangeStatus) { // Max
					// value set
					int maxBound = 0;
					if (attrSupplied.get(2).booleanValue()) {
						maxBound = Integer.parseInt(strNewMaxValue);
					} else {
						try {
							maxBound = (int) param.getMaxValue(context_p);
						} catch (Exception exc) {
						}
					}
					if (isValueSet) {
						if (manageMulti || foundValue) { // Can manage multi
							// or a list of values
							if (PLMParm_RangeStatus.INCLUSIVE == newMaxRangeStatus && (maxTmp > maxBound)) {
								String errorBase = EnoviaResourceBundle.getProperty(context_p, resourceBundle, locale, "emxParameter.Properties.Error.MaxGreaterMultipleValues"); //$NON-NLS-1$
								if (null == errors) {
									errors = new ArrayList<NotificationBase>();
								}
								errors.add(new NotificationBase(errorBase));
							} else if (PLMParm_RangeStatus.EXCLUSIVE == newMaxRangeStatus && (maxTmp >= maxBound)) {
								String errorBase = EnoviaResourceBundle.getProperty(context_p, resourceBundle, locale, "emxParameter.Properties.Error.MaxStrictGreaterMultipleValues"); //$NON-NLS-1$
								if (null == errors) {
									errors = new ArrayList<NotificationBase>();
								}
								errors.add(new NotificationBase(errorBase));
							} else { // Update message
								mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
								orderArg++;
								args.add(type + "MaxValue"); //$NON-NLS-1$
								mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
								orderArg++;
								args.add(String.valueOf(maxBound));
								if (attrSupplied.get(6).booleanValue()) {
									mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
									orderArg++;
									args.add(PlmParameterPrivateServices.MAX_PROPERTY);
									mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
									orderArg++;
									args.add(String.valueOf(_getIndexOfRangeEnum(newMaxRangeStatus)));
								}
							}
						}
						// Simple-value test for the maximum, again only while no error has been
						// recorded in this method.
						if (manageSimple && (null == errors)) {// Managed simple and previous step
							// OK
							if (PLMParm_RangeStatus.INCLUSIVE == newMaxRangeStatus && (valueInt > maxBound)) {
								String errorBase = EnoviaResourceBundle.getProperty(context_p, resourceBundle, locale, "emxParameter.Properties.Error.MaxLessValue"); //$NON-NLS-1$
								if (null == errors) {
									errors = new ArrayList<NotificationBase>();
								}
								errors.add(new NotificationBase(errorBase));
							} else if (PLMParm_RangeStatus.EXCLUSIVE == newMaxRangeStatus && (valueInt >= maxBound)) {
								String errorBase = EnoviaResourceBundle.getProperty(context_p, resourceBundle, locale, "emxParameter.Properties.Error.MaxStricGreaterValue"); //$NON-NLS-1$
								if (null == errors) {
									errors = new ArrayList<NotificationBase>();
								}
								errors.add(new NotificationBase(errorBase));
							} else { // Update message
								mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
								orderArg++;
								args.add(type + "MaxValue"); //$NON-NLS-1$
								mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
								orderArg++;
								args.add(String.valueOf(maxBound));
								if (attrSupplied.get(6).booleanValue()) {
									mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
									orderArg++;
									args.add(PlmParameterPrivateServices.MAX_PROPERTY);
									mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
									orderArg++;
									args.add(String.valueOf(_getIndexOfRangeEnum(newMaxRangeStatus)));
								}
							}
						}
					}
				} else { // Max value NOT set
					// With an UNDEFINED maximum status, only a supplied status is written.
					if (attrSupplied.get(6).booleanValue()) {
						mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
						orderArg++;
						args.add(PlmParameterPrivateServices.MAX_PROPERTY);
						mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
						orderArg++;
						args.add(String.valueOf(_getIndexOfRangeEnum(newMaxRangeStatus)));
					}
				}
			} else { // Real number or dimensioned value
				// Any type other than "Real", including an empty type, is treated as dimensioned.
				// Values typed with a unit name are then converted to MKS through convertToMKS
				// before checks and writing.
				boolean usePrimary = (!type.equals("Real")); //$NON-NLS-1$

				// units is null when no magnitude matches the type.
				IKweMagnitude dimType = KweInterfacesServices.getKweDictionary().findMagnitude(context_p, type);
				IKweUnit[] units = (null != dimType) ? PlmParameterMagnitudeServices.getUnits(dimType) : null;
				IKweUnit usedUnit = null;
				// The display unit is matched by symbol, the last match winning. It is written
				// only when a unit matches, so an unknown symbol is dropped without an error.
				if (attrSupplied.get(7).booleanValue() && (null != strDisplayUnitValue) && (!strDisplayUnitValue.isEmpty())) {
					for (IKweUnit currUnit : units) {
						if (currUnit.getSymbol().equals(strDisplayUnitValue)) {
							usedUnit = currUnit;
						}
					}
					if (null != usedUnit) {
						mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
						orderArg++;
						args.add("PlmParamDisplayUnit"); //$NON-NLS-1$
						mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
						orderArg++;
						args.add(strDisplayUnitValue);
					}
				} else { // Get the current display unit
					try {
						// Without a new display unit, the current one is read; a failure leaves
						// usedUnit null.
						usedUnit = param.getDisplayUnit(context_p);
					} catch (Exception exc) {
					}
				}

				if (usePrimary && (null == usedUnit)) { // MKS unit lookup, result not used
					dimType.getMKSUnit();
				}
				// Value and multi-value writes and their membership checks happen only when the
				// value-set flag is true.
				if (isValueSet) {
					boolean manageSimple = false;
					double paramValueReal = 0.d;
					if (PLMParm_ValuationType.SIMPLE == valuationType) {
						if (attrSupplied.get(0).booleanValue()) {
							manageSimple = true;
							// A non-numeric typed value throws NumberFormatException here,
							// uncaught. The value's unit is matched by name, not symbol, and the
							// last matching unit wins.
							paramValueReal = Double.parseDouble(strNewValue);
							if (usePrimary) {
								if (null != valueUnit && !valueUnit.isEmpty()) {// Is
									// there
									// a
									// unit
									// for
									// the
									// value
									IKweUnit paramValueUnit = null;
									for (IKweUnit currUnit : units) {
										if (currUnit.getName().equals(valueUnit)) {
											paramValueUnit = currUnit;
										}
									}
									// Manage value unit if primary mode is used
									paramValueReal = PlmParameterPrivateServices.convertToMKS(context_p, paramValueUnit, paramValueReal);
								}
							}

							mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
							orderArg++;
							args.add(type + "ParameterValue"); //$NON-NLS-1$
							mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
							orderArg++;
							// The value is written as a Java double string, after any MKS
							// conversion, so "2" is stored as "2.0".
							args.add(String.valueOf(paramValueReal));
						}
					}

					boolean manageMulti = (null != newMultiValue && 0 < newMultiValue.size());
					if (manageMulti) {
						// Getting the unit if needed
						IKweUnit multiFactorUnit = null;
						// Multi-values share one unit name, matched by name; without a match they
						// are used as typed.
						if (usePrimary) {
							if (null != multiUnit && !multiUnit.isEmpty()) {// Is there a unit
								// for
								// the multi-values
								for (IKweUnit currUnit : units) {
									if (currUnit.getName().equals(multiUnit)) {
										multiFactorUnit = currUnit;
									}
								}
							}
						}
						mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
						orderArg++;
						args.add(type + "MultiValue"); //$NON-NLS-1$
						boolean first = true;
						boolean isGood = false;
						boolean noMin = false;
						boolean noMax = false;
						double minBound = 0.d;
						double maxBound = 0.d;
						double minTmp = 0.d;
						double maxTmp = 0.d;
						double kweValue = 0.d;
						try { // For the undefined simple value
							if (manageSimple) { // The value typed in this save, in MKS
								kweValue = paramValueReal;
							} else if (param.isValueSet(context_p) && (PLMParm_ValuationType.SIMPLE == valuationType)) {
								IKweValue val = param.getValue(context_p);
								if (null != val) {
									kweValue = val.realValue();
								}
							} else { // No simple value - will be done after in
								// the code
								isGood = true;
							}
							// A typed bound is converted to MKS only when a unit with the given
							// name exists. A stored bound is used as returned by getMinValue.
							if (attrSupplied.get(1).booleanValue()) {
								minBound = Double.parseDouble(strNewMinValue);
								for (int i = 0; usePrimary && i < units.length; i++) { // Bound typed in its unit
									if (units[i].getName().equals(minUnit)) {
										minBound = PlmParameterPrivateServices.convertToMKS(context_p, units[i], minBound);
									}
								}
							} else if (PLMParm_RangeStatus.UNDEFINED != newMinRangeStatus) {
								minBound = param.getMinValue(context_p);
							} else {
								noMin = true;
							}
							if (attrSupplied.get(2).booleanValue()) {
								maxBound = Double.parseDouble(strNewMaxValue);
								for (int i = 0; usePrimary && i < units.length; i++) { // Bound typed in its unit
									if (units[i].getName().equals(maxUnit)) {
										maxBound = PlmParameterPrivateServices.convertToMKS(context_p, units[i], maxBound);
									}
								}
							} else if (PLMParm_RangeStatus.UNDEFINED != newMaxRangeStatus) {
								maxBound = param.getMaxValue(context_p);
							} else {
								noMax = true;
							}

						} catch (Exception exc) {
						}

						// Get the epsilon to compare equality
						double epsilon = ParameterInterfacesServices.getEpsilon(context_p, currType);
						for (String currValue : newMultiValue) {
							double val = Double.parseDouble(currValue);
							// Primary management
							if (usePrimary) {
								if (null != multiFactorUnit) { // Manage value
									// unit if primary
									// mode is used
									val = PlmParameterPrivateServices.convertToMKS(context_p, multiFactorUnit, val);
								}
							}

							if (first) {
								maxTmp = val;
								minTmp = val;
								first = false;
							} else {
								mql += ","; //$NON-NLS-1$
							}

							// A compareWithEpsilon result of 0 counts as a match for the
							// membership test.
							int comp = PlmParameterPrivateServices.compareWithEpsilon(val, kweValue, epsilon);
							if (!isGood) {
								if (0 == comp) {
									isGood = true;
								}
							}

							if (val < minTmp) {
								minTmp = val;
							}
							if (val > maxTmp) {
								maxTmp = val;
							}

							// Each entry is written after conversion and as a double string, not
							// as typed.
							currValue = String.valueOf(val);
							mql = mql + "$" + orderArg; //$NON-NLS-1$
							orderArg++;
							args.add(currValue);
						}
						mql = mql + " "; //$NON-NLS-1$
						if (PLMParm_ValuationType.SIMPLE == valuationType && !isGood) {
							String errorBase = EnoviaResourceBundle.getProperty(context_p, resourceBundle, locale, "emxParameter.Error.NotInTheList"); //$NON-NLS-1$
							if (null == errors) {
								errors = new ArrayList<NotificationBase>();
							}
							errors.add(new NotificationBase(errorBase));
						}
						if (!noMin) {
							String errorBase = ""; //$NON-NLS-1$
							// With minTmp compared to minBound, a result of -1 rejects an
							// INCLUSIVE minimum and a result of 0 rejects an EXCLUSIVE one.
							int comp = PlmParameterPrivateServices.compareWithEpsilon(minTmp, minBound, epsilon);
							if (PLMParm_RangeStatus.INCLUSIVE == newMinRangeStatus && (-1 == comp)) {
								errorBase = EnoviaResourceBundle.getProperty(context_p, resourceBundle, locale, "emxParameter.Properties.Error.MinLessMultipleValues"); //$NON-NLS-1$
							} else if (PLMParm_RangeStatus.EXCLUSIVE == newMinRangeStatus && (0 == comp)) {
								errorBase = EnoviaResourceBundle.getProperty(context_p, resourceBundle, locale, "emxParameter.Properties.Error.MinStrictLessMultipleValues"); //$NON-NLS-1$
							}
							if (!errorBase.isEmpty()) {
								if (null == errors) {
									errors = new ArrayList<NotificationBase>();
								}
								errors.add(new NotificationBase(errorBase));
							}
						}
						if (!noMax) {
							String errorBase = ""; //$NON-NLS-1$
							// The arguments are reversed compared with the minimum (bound first),
							// so the same -1 and 0 results flag a largest value above or equal to
							// the maximum.
							int comp = PlmParameterPrivateServices.compareWithEpsilon(maxBound, maxTmp, epsilon);
							if (PLMParm_RangeStatus.INCLUSIVE == newMaxRangeStatus && (-1 == comp)) {
								errorBase = EnoviaResourceBundle.getProperty(context_p, resourceBundle, locale, "emxParameter.Properties.Error.MaxGreaterMultipleValues"); //$NON-NLS-1$
							} else if (PLMParm_RangeStatus.EXCLUSIVE == newMaxRangeStatus && (0 == comp)) {
								errorBase = EnoviaResourceBundle.getProperty(context_p, resourceBundle, locale, "emxParameter.Properties.Error.MaxStrictGreaterMultipleValues"); //$NON-NLS-1$
							}
							if (!errorBase.isEmpty()) {
								if (null == errors) {
									errors = new ArrayList<NotificationBase>();
								}
								errors.add(new NotificationBase(errorBase));
							}
						}

					} else if (IPlmParameter.PLMParm_ValuationType.MULTI == valuationType) { // =>
						// should
						// not
						// work
						String errorBase = EnoviaResourceBundle.getProperty(context_p, resourceBundle, locale, "emxParameter.Properties.Error.EmptyMulti"); //$NON-NLS-1$
						if (null == errors) {
							errors = new ArrayList<NotificationBase>();
						}
						errors.add(new NotificationBase(errorBase));
					} else if (manageSimple) { // Maybe the value is one a KWE
						try {
							double epsilon = ParameterInterfacesServices.getEpsilon(context_p, currType);
							IKweList authorizedValues = param.getAuthorizedValues(context_p);
							if (null != authorizedValues) {
								int authValSize = authorizedValues.GetSize();
								if (authValSize > 0) {
									boolean isVal = false;
									int index = 1;
									while (index <= authValSize && !isVal) {
										IKweValue kweVal = authorizedValues.GetItem(index);
										if (null != kweVal) {
											int comp = PlmParameterPrivateServices.compareWithEpsilon(kweVal.realValue(), paramValueReal, epsilon);
											if (0 == comp) {
												isVal = true;
											}
										}
										index++;
									}
									if (!isVal) { // Not in the value list
										String errorBase = EnoviaResourceBundle.getProperty(context_p, resourceBundle, locale, "emxParameter.Error.NotInTheList"); //$NON-NLS-1$
										if (null == errors) {
											errors = new ArrayList<NotificationBase>();
										}
										errors.add(new NotificationBase(errorBase));
									}
								}
							}
						} catch (Exception exc) { // Can't find the
							// authorized values
						}
					}
				}

				// Range management for simple and multi-value
				boolean manageSimple = false;
				// Range pass for reals. Unlike the Integer pass, MinValue and MaxValue are written
				// only when a bound was typed in this change.
				boolean manageMulti = false;
				boolean foundValue = false;
				double valueReal = 0.0d;
				if (PLMParm_ValuationType.SIMPLE == valuationType) {
					manageSimple = true;
					if (attrSupplied.get(0).booleanValue()) {
						valueReal = Double.parseDouble(strNewValue);
						if (usePrimary) {
							if (null != valueUnit && !valueUnit.isEmpty()) {// Is
								// there
								// a
								// unit
								// for
								// the
								// value
								IKweUnit paramValueUnit = null;
								for (IKweUnit currUnit : units) {
									if (currUnit.getName().equals(valueUnit)) {
										paramValueUnit = currUnit;
									}
								}
								// Manage value unit if primary mode is used
								valueReal = PlmParameterPrivateServices.convertToMKS(context_p, paramValueUnit, valueReal);
							}
						}
					} else {
						try { // For the undefined simple value
							IKweValue val = param.getValue(context_p);
							// The stored real value; a null value or lookup failure leaves 0.0.
							valueReal = val.realValue();
						} catch (Exception exc) {
						}
					}
				}
				if (IPlmParameter.PLMParm_ValuationType.MULTI == valuationType) {
					manageMulti = true;
				}
				if (!attrSupplied.get(3).booleanValue() && (null == newMultiValue || (0 == newMultiValue.size()))) { // Multi-value
					// not
					// managed
					// at
					// this
					// level
					// Try to find the multi-value
					try {
						// If need to manage something - go after the value
						IKweList val = (manageMulti) ? param.getMultiValues(context_p) : param.getAuthorizedValues(context_p);
						if (null != val) {
							int size = val.GetSize();
							for (int index = 1; index <= size; index++) {
								IKweValue kweVal = val.GetItem(index);
								if (null != kweVal) {// Check validity
									if (null == newMultiValue) {
										newMultiValue = new ArrayList<String>();
									}
									newMultiValue.add(String.valueOf(kweVal.realValue()));
								}
							}
						}
					} catch (Exception exc) {
					}
				}
				double minTmp = 0;
				double maxTmp = 0;
				if (null != newMultiValue) {
					if (0 < newMultiValue.size()) {
						// foundValue marks a list for non-MULTI parameters, which makes the
						// list-bound checks below run.
						if (!manageMulti) {
							foundValue = true;
						}
						minTmp = Double.parseDouble(newMultiValue.get(0));// Index
						// 0
						// => first
						// elem
						maxTmp = minTmp;

						// Getting the unit if needed
						IKweUnit multiFactorUnit = null;
						if (usePrimary) {
							if (null != multiUnit && !multiUnit.isEmpty()) {// Is there a unit
								// for
								// the multi-values
								for (IKweUnit currUnit : units) {
									if (currUnit.getName().equals(multiUnit)) {
										multiFactorUnit = currUnit;
									}
								}
							}
						}
						// The first value is converted like the others
						if (usePrimary && null != multiFactorUnit) {
							minTmp = PlmParameterPrivateServices.convertToMKS(context_p, multiFactorUnit, minTmp);
							maxTmp = minTmp;
						}

						// Every entry goes through the same conversion as the first, so min and
						// max are compared in MKS with the converted bounds.
						for (String currValue : newMultiValue) {
							double val = Double.parseDouble(currValue);
							// Primary management
							if (usePrimary) {
								if (null != multiFactorUnit) { // Manage value
									// unit if primary
									// mode is used
									val = PlmParameterPrivateServices.convertToMKS(context_p, multiFactorUnit, val);
								}
							}

							if (val < minTmp) {
								minTmp = val;
							}
							if (val > maxTmp) {
								maxTmp = val;
							}
						}
					}
				}
				if (PLMParm_RangeStatus.UNDEFINED != newMinRangeStatus) { // Min
					// value
					// set
					double minBound = 0.d;
					// A typed minimum with a unit name is converted to MKS; with no matching unit,
					// null is passed to convertToMKS.
					if (attrSupplied.get(1).booleanValue()) {
						minBound = Double.parseDouble(strNewMinValue);
						if (usePrimary) {
							if (null != minUnit && !minUnit.isEmpty()) {// Is
								// there
								// a
								// unit
								// for
								// the
								// value
								IKweUnit paramMinUnit = null;
								for (IKweUnit currUnit : units) {
									if (currUnit.getName().equals(minUnit)) {
										paramMinUnit = currUnit;
									}
								}
								// Manage value unit if primary mode is used
								minBound = PlmParameterPrivateServices.convertToMKS(context_p, paramMinUnit, minBound);
							}
						}
					} else {
						try {
							minBound = param.getMinValue(context_p);
						} catch (Exception exc) {
						}
					}
					if (isValueSet) {
						if (manageMulti || foundValue) { // Can manage multi
							// or a list of values
							if (PLMParm_RangeStatus.INCLUSIVE == newMinRangeStatus && (minTmp < minBound)) {
								String errorBase = EnoviaResourceBundle.getProperty(context_p, resourceBundle, locale, "emxParameter.Properties.Error.MinLessMultipleValues"); //$NON-NLS-1$
								if (null == errors) {
									errors = new ArrayList<NotificationBase>();
								}
								errors.add(new NotificationBase(errorBase));
							} else if (PLMParm_RangeStatus.EXCLUSIVE == newMinRangeStatus && (minTmp <= minBound)) {
								String errorBase = EnoviaResourceBundle.getProperty(context_p, resourceBundle, locale, "emxParameter.Properties.Error.MinStrictLessMultipleValues"); //$NON-NLS-1$
								if (null == errors) {
									errors = new ArrayList<NotificationBase>();
								}
								errors.add(new NotificationBase(errorBase));
							} else { // Update message
								// Only a typed bound is written; a stored bound that passes is
								// left as stored.
								if (attrSupplied.get(1).booleanValue()) {
									mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
									orderArg++;
									args.add(type + "MinValue"); //$NON-NLS-1$
									mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
									orderArg++;
									args.add(String.valueOf(minBound));
								}
								if (attrSupplied.get(5).booleanValue()) {
									mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
									orderArg++;
									args.add(PlmParameterPrivateServices.MIN_PROPERTY);
									mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
									orderArg++;
									args.add(String.valueOf(_getIndexOfRangeEnum(newMinRangeStatus)));
								}
							}
						}
						// Simple-value check, run only while no error has been recorded in this
						// method; the value is in MKS when a unit was given.
						if (manageSimple && (null == errors)) {// Managed simple
							// and previous step OK
							if (PLMParm_RangeStatus.INCLUSIVE == newMinRangeStatus && (valueReal < minBound)) {
								String errorBase = EnoviaResourceBundle.getProperty(context_p, resourceBundle, locale, "emxParameter.Properties.Error.MinGreaterValue"); //$NON-NLS-1$
								if (null == errors) {
									errors = new ArrayList<NotificationBase>();
								}
								errors.add(new NotificationBase(errorBase));
							} else if (PLMParm_RangeStatus.EXCLUSIVE == newMinRangeStatus && (valueReal <= minBound)) {
								String errorBase = EnoviaResourceBundle.getProperty(context_p, resourceBundle, locale, "emxParameter.Properties.Error.MinStricLessValue"); //$NON-NLS-1$
								if (null == errors) {
									errors = new ArrayList<NotificationBase>();
								}
								errors.add(new NotificationBase(errorBase));
							} else { // Update message
								if (attrSupplied.get(1).booleanValue()) {
									mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
									orderArg++;
									args.add(type + "MinValue"); //$NON-NLS-1$
									mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
									orderArg++;
									args.add(String.valueOf(minBound));
								}
								if (attrSupplied.get(5).booleanValue()) {
									mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
									orderArg++;
									args.add(PlmParameterPrivateServices.MIN_PROPERTY);
									mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
									orderArg++;
									args.add(String.valueOf(_getIndexOfRangeEnum(newMinRangeStatus)));
								}
							}
						}
					}
				} else { // Min value NOT set
					// With an UNDEFINED minimum status, only a supplied status is written.
					if (attrSupplied.get(5).booleanValue()) {
						mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
						orderArg++;
						args.add(PlmParameterPrivateServices.MIN_PROPERTY);
						mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
						orderArg++;
						args.add(String.valueOf(_getIndexOfRangeEnum(newMinRangeStatus)));
					}
				}
				// Maximum handling mirrors the minimum, with the bound converted from its own unit
				// name.
				if (PLMParm_RangeStatus.UNDEFINED != newMaxRangeStatus) { // Max
					// value set
					double maxBound = 0.d;
					if (attrSupplied.get(2).booleanValue()) {
						maxBound = Double.parseDouble(strNewMaxValue);
						if (usePrimary) {
							if (null != maxUnit && !maxUnit.isEmpty()) {// Is
								// there
								// a
								// unit
								// for
								// the
								// value
								IKweUnit paramMaxUnit = null;
								for (IKweUnit currUnit : units) {
									if (currUnit.getName().equals(maxUnit)) {
										paramMaxUnit = currUnit;
									}
								}
								// Manage value unit if primary mode is used
								maxBound = PlmParameterPrivateServices.convertToMKS(context_p, paramMaxUnit, maxBound);
							}
						}
					} else {
						try {
							maxBound = param.getMaxValue(context_p);
						} catch (Exception exc) {
						}
					}
					if (isValueSet) {
						if (manageMulti || foundValue) { // Can manage multi
							// or a list of values
							if (PLMParm_RangeStatus.INCLUSIVE == newMaxRangeStatus && (maxTmp > maxBound)) {
								String errorBase = EnoviaResourceBundle.getProperty(context_p, resourceBundle, locale, "emxParameter.Properties.Error.MaxGreaterMultipleValues"); //$NON-NLS-1$
								if (null == errors) {
									errors = new ArrayList<NotificationBase>();
								}
								errors.add(new NotificationBase(errorBase));
							} else if (PLMParm_RangeStatus.EXCLUSIVE == newMaxRangeStatus && (maxTmp >= maxBound)) {
								String errorBase = EnoviaResourceBundle.getProperty(context_p, resourceBundle, locale, "emxParameter.Properties.Error.MaxStrictGreaterMultipleValues"); //$NON-NLS-1$
								if (null == errors) {
									errors = new ArrayList<NotificationBase>();
								}
								errors.add(new NotificationBase(errorBase));
							} else { // Update message
								if (attrSupplied.get(2).booleanValue()) {
									mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
									orderArg++;
									args.add(type + "MaxValue"); //$NON-NLS-1$
									mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
									orderArg++;
									args.add(String.valueOf(maxBound));
								}
								if (attrSupplied.get(6).booleanValue()) {
									mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
									orderArg++;
									args.add(PlmParameterPrivateServices.MAX_PROPERTY);
									mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
									orderArg++;
									args.add(String.valueOf(_getIndexOfRangeEnum(newMaxRangeStatus)));
								}
							}
						}
						// Simple-value maximum check, again only while no error has been recorded.
						if (manageSimple && (null == errors)) {// Managed simple
							// and previous step OK
							if (PLMParm_RangeStatus.INCLUSIVE == newMaxRangeStatus && (valueReal > maxBound)) {
								String errorBase = EnoviaResourceBundle.getProperty(context_p, resourceBundle, locale, "emxParameter.Properties.Error.MaxLessValue"); //$NON-NLS-1$
								if (null == errors) {
									errors = new ArrayList<NotificationBase>();
								}
								errors.add(new NotificationBase(errorBase));
							} else if (PLMParm_RangeStatus.EXCLUSIVE == newMaxRangeStatus && (valueReal >= maxBound)) {
								String errorBase = EnoviaResourceBundle.getProperty(context_p, resourceBundle, locale, "emxParameter.Properties.Error.MaxStricGreaterValue"); //$NON-NLS-1$
								if (null == errors) {
									errors = new ArrayList<NotificationBase>();
								}
								errors.add(new NotificationBase(errorBase));
							} else { // Update message
								if (attrSupplied.get(2).booleanValue()) {
									mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
									orderArg++;
									args.add(type + "MaxValue"); //$NON-NLS-1$
									mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
									orderArg++;
									args.add(String.valueOf(maxBound));
								}
								if (attrSupplied.get(6).booleanValue()) {
									mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
									orderArg++;
									args.add(PlmParameterPrivateServices.MAX_PROPERTY);
									mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
									orderArg++;
									args.add(String.valueOf(_getIndexOfRangeEnum(newMaxRangeStatus)));
								}
							}
						}
					}
				} else { // Max value NOT set
					// With an UNDEFINED maximum status, only a supplied status is written.
					if (attrSupplied.get(6).booleanValue()) {
						mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
						orderArg++;
						args.add(PlmParameterPrivateServices.MAX_PROPERTY);
						mql = mql + "$" + orderArg + " "; //$NON-NLS-1$ //$NON-NLS-2$
						orderArg++;
						args.add(String.valueOf(_getIndexOfRangeEnum(newMaxRangeStatus)));
					}
				}
			}
		} else { // Some error(s)
			// Attribute-level errors already sit on the attributes; the caller receives just one
			// SaveFailed notification.
			errors = new ArrayList<NotificationBase>();
			String errorBase = EnoviaResourceBundle.getProperty(context_p, resourceBundle, locale, "emxParameter.Properties.Error.SaveFailed"); //$NON-NLS-1$
			errors.add(new NotificationBase(errorBase));
		}
		// The slots are written back even when errors exist; commitAttributes then returns those
		// errors without running the command.
		resultList_p.set(0, mql);
		resultList_p.set(1, orderArg);
		resultList_p.set(2, args);
		return errors;
	}

	/***
	 * Find the index in the parameter range status
	 * 
	 * @param rangeStatus_p The current PLMParm_RangeStatus
	 * @return The corresponding integer
	 */
	int _getIndexOfRangeEnum(final PLMParm_RangeStatus rangeStatus_p) {
		// Returns the position of the status in values(), which is its ordinal. A null argument
		// matches nothing and gives 0.
		int index = 0;
		PLMParm_RangeStatus[] allStatus = PLMParm_RangeStatus.values();
		int size = allStatus.length;
		int index2 = 0;
		boolean doIt = true;
		// The scan stops at the first match; for values()[2] it returns 2.
		while (index2 < size && doIt) {
			if (allStatus[index2] == rangeStatus_p) {
				index = index2;
				doIt = false;
			}
			index2++;
		}
		return index;
	}

}
