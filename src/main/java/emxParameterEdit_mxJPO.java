/*
 * Supplies the cell values, edit handlers and save checks for tables and forms that show parameter
 * objects. Column getters unpack the packed arguments, collect the row ids with
 * _getListOfObjectIDs, and return a StringList holding one display string per object: a localized
 * dimension, objective type, value, bound, tolerance, unit or multi-value combo. Setters unpack a
 * paramMap holding objectId and "New Value", parse the text and write it through the parameter
 * interfaces, returning 0. Editability methods answer "true" or "false" per row, mostly through
 * hasModifyRight, and the post-process methods return an Action/Message map that stops or
 * continues the save. Several getters repeat two steps: picking the interface whose kind is
 * PlmParameterMagnitude, and converting a stored number into the display unit found by its symbol.
 */
import com.lanvebex.knowledge_itfs.IKweDictionary;
import com.lanvebex.knowledge_itfs.IKweList;
import com.lanvebex.knowledge_itfs.IKweMagnitude;
import com.lanvebex.knowledge_itfs.IKweType;
import com.lanvebex.knowledge_itfs.IKweUnit;
import com.lanvebex.knowledge_itfs.IKweValue;
import com.lanvebex.knowledge_itfs.IKweValueFactory;
import com.lanvebex.knowledge_itfs.KweInterfacesServices;
import com.lanvebex.parameter_interfaces.IPlmParameter;
import com.lanvebex.parameter_interfaces.IPlmParameterDisplay;
import com.lanvebex.parameter_interfaces.IPlmParameterEntity;
import com.lanvebex.parameter_interfaces.IPlmParameterTolerancePrecision;
import com.lanvebex.parameter_interfaces.PLMParm_RangeStatus;
import com.lanvebex.parameter_interfaces.PLMParm_TolerancePrecisionStatus;
import com.lanvebex.parameter_interfaces.ParameterInterfacesServices;
import com.lanvebex.parameter_modeler.PlmParameterAdapter;
import com.lanvebex.parameter_modeler.PlmParameterMagnitudeServices;
import com.lanvebex.parameter_modeler.PlmParameterModelJPOServices;
import com.lanvebex.parameter_modeler.PlmParameterPrivateServices;
import com.lanvebex.parameter_modeler.PlmParameterProxy;
import com.lanvebex.parameter_modeler.PlmParameterServices;
import com.lanvebex.parameter_ui.PlmParameterJPOServices;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.DomainRelationship;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.PropertyUtil;
import com.matrixone.apps.framework.ui.PostProcessCallable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import matrix.db.BusinessObject;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.db.QueryIterator;
import matrix.db.QueryParams;
import matrix.util.MatrixException;
import matrix.util.StringList;


/**
 * <b>The emxParameterEdit JPO class.</b> <br/>
 * <br/>
 * 
 */
public class emxParameterEdit_mxJPO {
	
	/** The Constant _PlmParameterMagnitude. */
	final static String _PlmParameterMagnitude = "PlmParameterMagnitude";
	
	/**
	 * Instantiates a new emx parameter edit M x JPO.
	 *
	 * @param context the context
	 * @param args the args
	 * @throws Exception the exception
	 */
	public emxParameterEdit_mxJPO(Context context, String[] args) throws Exception {
	}
	
	/**
	 * Gets the parameter dimension.
	 *
	 * @param context the context
	 * @param args the args
	 * @return the parameter dimension
	 * @throws Exception the exception
	 */
	static public StringList getParameterDimension(Context context, String args[]) throws Exception {
		// Runs one query over all row ids and adds one entry per returned object. The entry is the
		// localized dimension name of the first parameter interface whose kind is
		// PlmParameterMagnitude, or an empty string when the object has no such interface or the
		// two select lists cannot be paired.
		StringList result = new StringList();
		try {
			StringList objectsIDS = _getListOfObjectIDs(args);

			// The wildcard select returns every interface whose name ends in Parameter, and
			// interface.kindof returns a kind per interface. The loop below treats entry i of both
			// lists as belonging together, which is why it demands equal, non-empty sizes.
			String kind_Parameter = "interface[*Parameter]";
			String kindOf = "interface.kindof";
			StringList selectStringList = StringList.create(new String[] { kind_Parameter, kindOf });

			try (QueryIterator exec = QueryParams.getParams().setIds(objectsIDS).setSelectStatements(selectStringList).exec(context);){
				
				while (exec.hasNext()) {
					BusinessObjectWithSelect object = (BusinessObjectWithSelect) exec.next();
					// Reset for each object so a row with no magnitude kind gets an empty string
					// rather than the previous row's dimension.
					String outputString = "";
					int i = 0;
					StringList kindStringList = object.getSelectDataList(kind_Parameter);
					StringList kinds = object.getSelectDataList(kindOf);
					if(null != kindStringList && ! kindStringList.isEmpty() && null != kinds && ! kinds.isEmpty() && kinds.size() == kindStringList.size() ) {
						int size = kindStringList.size();
						boolean found = true;
						// Stops at the first match by clearing found. For example, kinds ["A",
						// "LengthParameter"] with kindof ["X", "PlmParameterMagnitude"] skips i =
						// 0, matches at i = 1 and asks for the dimension text of
						// "LengthParameter".
						while (i < size && found == true) {
							String string = kindStringList.get(i);
							if (_PlmParameterMagnitude.equals(kinds.get(i))) {
								found = false;
								outputString = PlmParameterJPOServices.getDimensionNLS(context, string);
							}
							i++;
						}
					}
					// Added even when empty, so each returned object contributes exactly one entry
					// to the column.
					result.add(outputString);
				}
			} catch (Exception e) {
				// Rethrown so the outer handler logs the message once and rethrows again; the
				// caller never receives a partial list.
				throw e;
			}

		} catch (Exception ex) {
			System.out.println("emxParameterEdit_mxJPO.getParameterDimension = " + ex.getMessage());
			throw ex;
		}

		return result;
	}

	/**
	 * Gets the parameter extension.
	 *
	 * @param context the context
	 * @param args the args
	 * @return the parameter extension
	 * @throws Exception the exception
	 */
	static public StringList getParameterExtension(Context context, String args[]) throws Exception {
		// Loads each parameter through the services instead of a query. Objectives get the
		// localized Objective extension label from emxParameterStringResource in the session
		// language, and every other row gets an empty string, so the result length matches the id
		// list.
		StringList result = new StringList();
		try {
			String language = context.getSession().getLanguage();
			StringList objectsIDS = _getListOfObjectIDs(args);
			for (Iterator iterator = objectsIDS.iterator(); iterator.hasNext();) {
				String str = (String) iterator.next();
				// The cast assumes every id resolves to an IPlmParameterEntity; a failing cast or
				// lookup lands in the catch below, which logs and rethrows.
				IPlmParameterEntity objPlmObjective = (IPlmParameterEntity) ParameterInterfacesServices.getParameterById(context, str);
				if(objPlmObjective.isObjective(context)) {
					result.add(EnoviaResourceBundle.getProperty(context, "emxParameterStringResource", new Locale(language), "emxParameter.Extension.Objective"));
				} else {
					result.add("");
				}
			}
		} catch (Exception ex) {
			System.out.println("emxParameterEdit_mxJPO.getParameterExtension = " + ex.getMessage());
			throw ex;
		}

		return result;
	}
	
	/**
	 * Gets the NLS objective type.
	 *
	 * @param context the context
	 * @param args the args
	 * @return the objective type
	 * @throws Exception the exception
	 */
	static public StringList getObjectiveType(Context context, String args[]) throws Exception {
		// Reads the ParameterObjective interface flag and the ObjectiveType attribute for each row
		// and maps the stored type to a localized label. Non-objectives and unrecognized types
		// produce an empty string.
		StringList result = new StringList();
		try {
			StringList objectsIDS = _getListOfObjectIDs(args);

			String kind_ParameterObjective = "interface[ParameterObjective]";
			String attribute_ObjectiveType = "attribute[ObjectiveType]";
			StringList selectStringList = StringList.create(new String[] { kind_ParameterObjective, attribute_ObjectiveType });
			
			// The three labels are resolved once before the query instead of once per row, since
			// they depend only on the session language.
			String strLang = context.getSession().getLanguage();
			String strTarget = EnoviaResourceBundle.getProperty(context, "emxParameterStringResource", new Locale(strLang), "emxParameter.Objective.Target");
			String strMinimize = EnoviaResourceBundle.getProperty(context, "emxParameterStringResource", new Locale(strLang), "emxParameter.Objective.Minimize");
			String strMaximize = EnoviaResourceBundle.getProperty(context, "emxParameterStringResource", new Locale(strLang), "emxParameter.Objective.Maximize");

			try (QueryIterator exec = QueryParams.getParams().setIds(objectsIDS).setSelectStatements(selectStringList).exec(context);){
				
				while (exec.hasNext()) {
					BusinessObjectWithSelect object = (BusinessObjectWithSelect) exec.next();
					String isKindOfObjective = object.getSelectData(kind_ParameterObjective);
					String outputString = "";
					// The interface select yields text; Boolean.parseBoolean is true only for
					// "true" in any letter case, so a missing or other value is treated as not an
					// objective.
					if (null != isKindOfObjective && Boolean.parseBoolean(isKindOfObjective)) {
						String objectiveType = object.getSelectData(attribute_ObjectiveType);
						// Only the exact stored values Target, Minimize and Maximize are mapped;
						// any other value leaves the empty string.
						if ("Target".equals(objectiveType)) {
							outputString = strTarget;
						} else if ("Minimize".equals(objectiveType)) {
							outputString = strMinimize;
						} else if ("Maximize".equals(objectiveType)) {
							outputString = strMaximize;
						}
					}
					result.add(outputString);
				}
			} catch (Exception e) {
				throw e;
			}

		} catch (Exception ex) {
			System.out.println("emxParameterEdit_mxJPO.getObjectiveType = " + ex.getMessage());
			throw ex;
		}

		return result;
	}

	/**
	 * get Objective Type Range
	 *
	 * @param context the context
	 * @param args the args
	 * @return the objective type range
	 * @throws Exception the exception
	 */
	static public StringList getObjectiveTypeRange(Context context, String args[]) throws Exception {
		try {
			// Delegates entirely to the services; the wrapper only adds a log line before
			// rethrowing.
			return PlmParameterJPOServices.getObjectiveTypeRange(context);
		} catch (Exception ex) {
			System.out.println("emxParameterEdit_mxJPO.getObjectiveTypeRange = " + ex.getMessage());
			throw ex;
		}
	}

	/**
	 * Gets the parameter role.
	 *
	 * @param context the context
	 * @param args the args
	 * @return the parameter role
	 * @throws Exception the exception
	 */
	static public StringList getParameterRole(Context context, String args[]) throws Exception {
		// Returns the raw PlmParamRole attribute of each returned object, without localization.
		// There is no outer try here, so a failure propagates without a log line.
		StringList result = new StringList();

		StringList objectsIDS = _getListOfObjectIDs(args);

		String attribute_Role = "attribute[PlmParamRole]";

		StringList selectStringList = StringList.create(new String[] { attribute_Role });

		try (QueryIterator exec = QueryParams.getParams().setIds(objectsIDS).setSelectStatements(selectStringList).exec(context);){
			
			while (exec.hasNext()) {
				BusinessObjectWithSelect object = (BusinessObjectWithSelect) exec.next();
				result.add(object.getSelectData(attribute_Role));
			}

		} catch (Exception e) {
			throw e;
		}

		return result;
	}

	

	/**
	 * Gets the parameter valuation type.
	 *
	 * @param context the context
	 * @param args the args
	 * @return the parameter valuation type
	 * @throws Exception the exception
	 */
	static public StringList getParameterValuationType(Context context, String args[]) throws Exception {
		// Maps the stored valuation type to a localized label per row: "0", "1" and "2" use the
		// resource keys ending in .0, .1 and .2, and any other stored value, including a missing
		// one, yields an empty string.
		StringList result = new StringList();

		StringList objectsIDS = _getListOfObjectIDs(args);

		String attribute_Value = "attribute[PlmParamValuationType]";

		StringList selectStringList = StringList.create(new String[] { attribute_Value });

		// Labels are looked up once in the session language and reused for all rows.
		String strLang = context.getSession().getLanguage();
		String strNoneValuation = EnoviaResourceBundle.getProperty(context, "emxParameterStringResource", new Locale(strLang), "emxParameter.common.ValuationType.0");
		String strSimpleValuation = EnoviaResourceBundle.getProperty(context, "emxParameterStringResource", new Locale(strLang), "emxParameter.common.ValuationType.1");
		String strMultiValuation = EnoviaResourceBundle.getProperty(context, "emxParameterStringResource", new Locale(strLang), "emxParameter.common.ValuationType.2");

		try (QueryIterator exec = QueryParams.getParams().setIds(objectsIDS).setSelectStatements(selectStringList).exec(context);){
			
			while (exec.hasNext()) {
				BusinessObjectWithSelect object = (BusinessObjectWithSelect) exec.next();
				String strValuationType = object.getSelectData(attribute_Value);
				String strValuation = "";
				
				if ("0".equals(strValuationType)) {
					strValuation = strNoneValuation;
				} else if ("1".equals(strValuationType)) {
					strValuation = strSimpleValuation;
				} else if ("2".equals(strValuationType)) {
					strValuation = strMultiValuation;
				}
				result.add(strValuation);
			}

		} catch (Exception e) {
			throw e;
		}

		return result;
	}

	/**
	 * Gets the parameter Value.
	 *
	 * @param context the context
	 * @param args the args
	 * @return the parameter Value
	 * @throws Exception the exception
	 */
	static public StringList getParameterValue(Context context, String args[]) throws Exception {
		
		// Produces the displayed value per row, but only for parameters whose valuation type is
		// "1" and whose ValueSet flag parses as true; every other row, and any row whose dimension
		// is unknown to the dictionary, gets an empty string.
		StringList result = new StringList();

		StringList objectsIDS = _getListOfObjectIDs(args);
			
		String kind_Parameter = "interface[*Parameter]";
		String attribute_value = "attribute[*ParameterValue]";
		String attribute_valueset = "attribute[ValueSet]";
		String attribute_ValuationType = "attribute[PlmParamValuationType]";
		String attribute_DisplayUnit = "attribute[PlmParamDisplayUnit]";
		String kindOf = "interface.kindof";

		StringList selectStringList = StringList.create(new String[] { kind_Parameter, attribute_value, attribute_valueset, attribute_ValuationType, attribute_DisplayUnit, kindOf });
		
		// The dictionary is fetched once and reused for every magnitude lookup in the loop.
		IKweDictionary kweDictionary = KweInterfacesServices.getKweDictionary();

		try (QueryIterator exec = QueryParams.getParams().setIds(objectsIDS).setSelectStatements(selectStringList).exec(context);){
			
			while (exec.hasNext()) {
				BusinessObjectWithSelect object = (BusinessObjectWithSelect) exec.next();
				String strValue = "";
				String strKind = "";
				String isValueSet = object.getSelectData(attribute_valueset);
				String strValuation = object.getSelectData(attribute_ValuationType);
				String strDisplayUnit = object.getSelectData(attribute_DisplayUnit);
				StringList kinds = object.getSelectDataList(kind_Parameter);
				StringList kindOfStringList = object.getSelectDataList(kindOf);
				// Same pairing as in getParameterDimension: strKind becomes the first interface
				// whose kind is PlmParameterMagnitude, or stays empty.
				if(null != kinds && ! kinds.isEmpty() && null != kindOfStringList && ! kindOfStringList.isEmpty() && kindOfStringList.size() == kinds.size() ) {
					int size = kinds.size();
					int i = 0;
					boolean found = true;
					while (i < size && found == true) {
						String string = kinds.get(i);
						if (_PlmParameterMagnitude.equals(kindOfStringList.get(i))) {
							found = false;
							strKind = string;
							
						}
						i++;
					}
				}
				
				// String.replace removes every occurrence of "Parameter". For example, strKind
				// "LengthParameter" gives strDimension "Length", and the value is then read from
				// attribute[LengthParameterValue].
				if ("1".equals(strValuation) && Boolean.parseBoolean(isValueSet)) {
					String strDimension = strKind.replace("Parameter", "");
					
					String strValueAttr = object.getSelectData("attribute[" + strDimension + "ParameterValue]");
					// Boolean values are shown through the localized boolean text, String, Integer
					// and Real values as stored, and any other dimension is treated as a magnitude
					// that may need unit conversion.
					if ("Boolean".equals(strDimension)) {
						strValue = PlmParameterJPOServices.getBooleanNLS(context, strValueAttr);	
					} else if ("String".equals(strDimension) || "Integer".equals(strDimension) || "Real".equals(strDimension)) {
						strValue = strValueAttr;
					} else if (null != strDimension && !strDimension.isEmpty()) {
						// A dimension the dictionary does not know returns null here, which leaves
						// strValue empty; the raw-value fallback below applies only when a
						// magnitude was found.
						IKweMagnitude magnitude = kweDictionary.findMagnitude(context, strDimension);
						if (null != magnitude) {
							IKweUnit selectedUnit = null;
							// Without a display unit the unit search is skipped and the raw stored
							// text is shown by the fallback below.
							if (null != strDisplayUnit) {
								boolean found = true;
								IKweUnit[] units = PlmParameterMagnitudeServices.getUnits(magnitude);
								int i = 0;
								int size = units.length;
								if (size > 0) {
									// The size check above guarantees at least one unit, so
									// units[0] exists. The loop ends at the first unit whose
									// symbol equals the display unit, or after the last one. For
									// units [g, kg] and display "kg": i = 0 misses, i = 1 matches,
									// and i reaches 2, which ends the loop either way.
									while (found == true) {
										IKweUnit u = units[i];
										if (null != u && strDisplayUnit.equals(u.getSymbol())) {
											selectedUnit = u;
											found = false;
										}
										if (++i == size) {
											found = false;
										}
									}
								}
								
								if (null != selectedUnit) {
									double dValue = 0.0;
									try {
										// Text that is not a number is not reported; it is
										// converted as 0.0, so the cell shows a converted zero
										// instead of the stored text.
										dValue = Double.parseDouble(strValueAttr);
									} catch (Exception e1) {
										// value stays 0.0
									}
									// String.valueOf on the converted double always gives a
									// non-empty text, such as "1500.0", so the fallback below is
									// skipped once a unit matched.
									strValue = String.valueOf( PlmParameterPrivateServices.convertToUnit(context, selectedUnit, dValue));
								}
							}
							// Reached with an empty value when no unit symbol matched or no
							// display unit is set; the stored attribute text is then shown
							// unconverted.
							if (strValue.isEmpty()) {
								strValue = strValueAttr;
							}
						}
					}
				}
				result.add(strValue);
			}
		} catch (Exception e) {
				throw e;
		}

		return result;
	}

	/**
	 * _get Parameter Min Max Value.
	 *
	 * @param context the context
	 * @param args the args
	 * @param isMin the is min
	 * @return the string list
	 * @throws Exception the exception
	 */
	static public StringList _getParameterMinMaxValue(Context context, String args[], boolean isMin) throws Exception {
		
		// Shared by getParameterMinValue and getParameterMaxValue. isMin selects the MinValue or
		// MaxValue attribute family and the MinRangeProperty or MaxRangeProperty flag. Each
		// returned object adds exactly one entry, empty when no bound applies.
		StringList result = new StringList();

		StringList objectsIDS = _getListOfObjectIDs(args);
		
		String kind_Parameter = "interface[*Parameter]";
		String attributeMinMax = isMin ? "attribute[*MinValue]" : "attribute[*MaxValue]";
		String attribute_DisplayUnit = "attribute[PlmParamDisplayUnit]";
		String attribute_Range = isMin ? "attribute[MinRangeProperty]" : "attribute[MaxRangeProperty]";
		String attribute_KindOf = "interface.kindof";

		// Only the wildcard bound attribute is selected; the per-dimension attribute name is built
		// later from the detected kind.
		StringList selectStringList = StringList.create(new String[] { kind_Parameter, attributeMinMax, attribute_Range, attribute_DisplayUnit, attribute_KindOf });
		
		IKweDictionary kweDictionary = KweInterfacesServices.getKweDictionary();

		try (QueryIterator exec = QueryParams.getParams().setIds(objectsIDS).setSelectStatements(selectStringList).exec(context);){
			
			while (exec.hasNext()) {
				BusinessObjectWithSelect object = (BusinessObjectWithSelect) exec.next();
				String strValue = "";
				String strKind = "";
				
				String strRange = object.getSelectData(attribute_Range);
				String strDisplayUnit = object.getSelectData(attribute_DisplayUnit);
				
				StringList kinds = object.getSelectDataList(kind_Parameter);
				StringList kindOfStringList = object.getSelectDataList(attribute_KindOf);
				if(null != kinds && ! kinds.isEmpty() && null != kindOfStringList && ! kindOfStringList.isEmpty() && kindOfStringList.size() == kinds.size() ) {
					int size = kinds.size();
					int i = 0;
					boolean found = true;
					while (i < size && found == true) {
						String string = kinds.get(i);
						if (_PlmParameterMagnitude.equals(kindOfStringList.get(i))) {
							found = false;
							strKind = string;
							
						}
						i++;
					}
				}

				// Boolean and String parameters never show a bound, and a range property of "0"
				// also yields an empty cell.
				if ("BooleanParameter".equals(strKind) || "StringParameter".equals(strKind) || "0".equals(strRange)) {
					result.add(strValue);
				} else {
					// When no magnitude kind was found, strKind and strDimension are both empty,
					// so neither branch below runs and an empty string is added. For
					// "RealParameter" with isMin true, the text is read from
					// attribute[RealMinValue].
					String strDimension = strKind.replace("Parameter", "");
					String strValueAttr = object.getSelectData( isMin ? "attribute[" + strDimension + "MinValue]" :  "attribute[" + strDimension + "MaxValue]" );
					// Integer and Real bounds are shown as stored; other dimensions go through the
					// same magnitude lookup, unit search and raw-text fallback as
					// getParameterValue.
					if ("Integer".equals(strDimension) || "Real".equals(strDimension)) {
						strValue = strValueAttr;
					} else if (null != strDimension && !strDimension.isEmpty()) {
						IKweMagnitude magnitude = kweDictionary.findMagnitude(context, strDimension);
						if (null != magnitude) {
							IKweUnit selectedUnit = null;
							if (null != strDisplayUnit) {
								boolean found = true;
								IKweUnit[] units = PlmParameterMagnitudeServices.getUnits(magnitude);
								int i = 0;
								int size = units.length;
								if (size > 0) {
									// Same first-match unit search as in getParameterValue,
									// bounded by the units array length.
									while (found == true) {
										IKweUnit u = units[i];
										if (null != u && strDisplayUnit.equals(u.getSymbol())) {
											selectedUnit = u;
											found = false;
										}
										if (++i == size) {
											found = false;
										}
									}
								}
								
								if (null != selectedUnit) {
									double dValue = 0.0;
									try {
										// A non-numeric bound is converted as 0.0 instead of being
										// reported.
										dValue = Double.parseDouble(strValueAttr);
									} catch (Exception e) {
										// value stays 0.0
									}
									strValue = String.valueOf(PlmParameterPrivateServices.convertToUnit(context, selectedUnit, dValue));
								}
							}
							if (strValue.isEmpty()) {
								strValue = strValueAttr;
							}
						}
					}
					// The add sits inside the else branch; together with the add above, every
					// object still contributes exactly one entry.
					result.add(strValue);
				}
			}
		} catch (Exception e) {
			throw e;
		}

		return result;
	}
	
	/**
	 * The Method getParameterMinValue.
	 *
	 * @param context The context (it represents the connection with the Matrix DB)
	 * @param args Object list (It is a list of Map)
	 * @return StringList object
	 * @throws Exception If the expansion fail
	 */
	static public StringList getParameterMinValue(Context context, String args[]) throws Exception {
		// Passes isMin = true so the MinValue attributes and MinRangeProperty are used.
		return _getParameterMinMaxValue(context, args, true);
	}
	
	/**
	 * Gets the parameter max value.
	 *
	 * @param context the context
	 * @param args the args
	 * @return the parameter max value
	 * @throws Exception the exception
	 */
	static public StringList getParameterMaxValue(Context context, String args[]) throws Exception {
		// Passes isMin = false so the MaxValue attributes and MaxRangeProperty are used.
		return _getParameterMinMaxValue(context, args, false);
	}

	/**
	 * Gets the parameter tolerance min.
	 *
	 * @param context the context
	 * @param args the args
	 * @return the parameter tolerance min
	 * @throws Exception the exception
	 */
	static public StringList getParameterToleranceMin(Context context, String args[]) throws Exception {
		// Routes to the tolerance branch of the shared reader with the lower bound selected.
		return _getParameterToleranceMinMax(context, args, true);
	}
	
	/**
	 * The Method getParameterToleranceMax.
	 *
	 * @param context The context (it represents the connection with the Matrix DB)
	 * @param args Object list (It is a list of Map)
	 * @return StringList object
	 * @throws Exception If the expansion fail
	 */
	static public StringList getParameterToleranceMax(Context context, String args[]) throws Exception {
		// Routes to the tolerance branch of the shared reader with the upper bound selected.
		return _getParameterToleranceMinMax(context, args, false);
	}

	/**
	 * The Method getParameterPrecisionMin.
	 *
	 * @param context The context (it represents the connection with the Matrix DB)
	 * @param args Object list (It is a list of Map)
	 * @return StringList object
	 * @throws Exception If the expansion fail
	 */
	static public StringList getParameterPrecisionMin(Context context, String args[]) throws Exception {
		// Routes to the precision branch of the shared reader with the lower bound selected.
		return _getParameterPrecisionMinMax(context, args, true);
	}
	
	/**
	 * The Method getParameterPrecisionMax.
	 *
	 * @param context The context (it represents the connection with the Matrix DB)
	 * @param args Object list (It is a list of Map)
	 * @return StringList object
	 * @throws Exception If the expansion fail
	 */
	static public StringList getParameterPrecisionMax(Context context, String args[]) throws Exception {
		// Routes to the precision branch of the shared reader with the upper bound selected.
		return _getParameterPrecisionMinMax(context, args, false);
	}

	/**
	 * _get Parameter Tolerance Min Max.
	 *
	 * @param context the context
	 * @param args the args
	 * @param bMin true for the min value, false for the max value
	 * @return the parameter tolerance min max
	 * @throws Exception the exception
	 */
	static private StringList _getParameterToleranceMinMax(Context context, String args[], boolean bMin) throws Exception {
		// Fixes bTolerance to true, so the tolerance status and tolerance display values are read.
		return _getParameterTolerancePrecisionMinMax(context, args, bMin, true);
	}
	
	/**
	 * _get Parameter Precision Min Max.
	 *
	 * @param context the context
	 * @param args the args
	 * @param bMin true for the min value, false for the max value
	 * @return the parameter precision min max
	 * @throws Exception the exception
	 */
	static private StringList _getParameterPrecisionMinMax(Context context, String args[], boolean bMin) throws Exception {
		// Fixes bTolerance to false, so the precision status and precision display values are
		// read.
		return _getParameterTolerancePrecisionMinMax(context, args, bMin, false);
	}


	/**
	 * _get Parameter Tolerance Precision Min Max.
	 *
	 * @param context the context
	 * @param args the args
	 * @param bMin true for the min value, false for the max value
	 * @param bTolerance true for the tolerance, false for the precision
	 * @return the parameter tolerance or precision min max
	 * @throws Exception the exception
	 */
	static private StringList _getParameterTolerancePrecisionMinMax(Context context, String args[], boolean bMin, boolean bTolerance) throws Exception {
		// Loads each parameter and adds either its display-unit bound as text or null. Null is
		// added when the parameter lacks the TOLERANCE_PRECISION or SIMPLE_VALUE feature, or when
		// the chosen status is not ISSET. The result therefore has one entry per id.
		StringList result = new StringList();
		StringList objectsIDS = _getListOfObjectIDs(args);
		for (Iterator iterator = objectsIDS.iterator(); iterator.hasNext();) {
			String str = (String) iterator.next();
			double dValue;
			String strValue = null;
			// The same object is used both as IPlmParameterTolerancePrecision and, through a cast,
			// as PlmParameterAdapter, so the lookup must return a type that implements both.
			IPlmParameterTolerancePrecision plmParameterTolerancePrecision = (IPlmParameterTolerancePrecision) ParameterInterfacesServices.getParameterById(context, str);
			// Both features are required; a parameter that supports tolerance but has no simple
			// value shows nothing.
			if (((PlmParameterAdapter) plmParameterTolerancePrecision).supportsFeature(context, PlmParameterProxy.PlmParameterFeature.TOLERANCE_PRECISION) && ((PlmParameterAdapter) plmParameterTolerancePrecision).supportsFeature(context,
			        PlmParameterProxy.PlmParameterFeature.SIMPLE_VALUE)) {
				if (bTolerance) {
					PLMParm_TolerancePrecisionStatus plmParm_TolerancePrecisionStatus = plmParameterTolerancePrecision.getToleranceStatus(context);
					boolean bIsSet = PLMParm_TolerancePrecisionStatus.TolerancePrecisionStatus.ISSET == plmParm_TolerancePrecisionStatus._isSetStatus;
					// The display value is read before the status is tested, but it is used only
					// when the status is ISSET.
					dValue = bMin ? plmParameterTolerancePrecision.getToleranceMinForDisplay(context) : plmParameterTolerancePrecision.getToleranceMaxForDisplay(context);
					if (bIsSet) {
						strValue = String.valueOf(dValue);
						// A percentage status appends " %": a minimum of 0.5 shows as "0.5 %", and
						// without percentage status as "0.5".
						if (PLMParm_TolerancePrecisionStatus.PercentageStatus.PERCENTAGE == plmParm_TolerancePrecisionStatus._percentageStatus) {
							strValue = strValue.concat(" %");
						}
					}
				} else {
					PLMParm_TolerancePrecisionStatus plmParm_TolerancePrecisionStatus = plmParameterTolerancePrecision.getPrecisionStatus(context);
					boolean bIsSet = PLMParm_TolerancePrecisionStatus.TolerancePrecisionStatus.ISSET == plmParm_TolerancePrecisionStatus._isSetStatus;
					dValue = bMin ? plmParameterTolerancePrecision.getPrecisionMinForDisplay(context) : plmParameterTolerancePrecision.getPrecisionMaxForDisplay(context);
					if (bIsSet) {
						strValue = String.valueOf(dValue);
						if (PLMParm_TolerancePrecisionStatus.PercentageStatus.PERCENTAGE == plmParm_TolerancePrecisionStatus._percentageStatus) {
							strValue = strValue.concat(" %");
						}
					}
				}
			}
			// May add null, which the table receives as an empty cell value.
			result.add(strValue);
		}
		return result;
	}

	
	/**
	 * Gets the multi column HTML.
	 *
	 * @param context the context
	 * @param args the args
	 * @return the multi column HTML
	 * @throws Exception the exception
	 */
	static public StringList getMultiColumnHTML(Context context, String args[]) throws Exception {
		// Builds a combo box HTML per row listing the stored multi-values, with a localized unit
		// name appended for magnitudes. Rows with valuation type "0", a ValueSet flag that is not
		// true, a Boolean kind or no stored multi-values get null.
		StringList result = new StringList();
		try {
			StringList objectsIDS = _getListOfObjectIDs(args);

			String kind_Parameter = "interface[*Parameter]";
			String attribute_MultiValue = "attribute[*MultiValue]";
			String attribute_ValueSet = "attribute[ValueSet]";
			String attribute_ValuationType = "attribute[PlmParamValuationType]";
			String attribute_DisplayUnit = "attribute[PlmParamDisplayUnit]";
			String kindOf = "interface.kindof";

			StringList selectStringList = StringList.create(new String[] { kind_Parameter, attribute_MultiValue, attribute_ValueSet, attribute_ValuationType, attribute_DisplayUnit, kindOf });

			// The dictionary is shared by the List type lookup and the magnitude lookup for every
			// row.
			IKweDictionary kweDictionary = KweInterfacesServices.getKweDictionary();

			try (QueryIterator exec = QueryParams.getParams().setIds(objectsIDS).setSelectStatements(selectStringList).exec(context);){
				
			while (exec.hasNext()) {
				BusinessObjectWithSelect object = (BusinessObjectWithSelect) exec.next();
				String strKind = "";
				
				String strValueSet = object.getSelectData(attribute_ValueSet);
				String strValuation = object.getSelectData(attribute_ValuationType);
				StringList kinds = object.getSelectDataList(kind_Parameter);
				String strDisplayUnit = object.getSelectData(attribute_DisplayUnit);
				
				StringList kindOfStringList = object.getSelectDataList(kindOf);
				// Same index pairing of interface names and kinds as the other getters, yielding
				// the magnitude kind or an empty string.
				if(null != kinds && ! kinds.isEmpty() && null != kindOfStringList && ! kindOfStringList.isEmpty() && kindOfStringList.size() == kinds.size() ) {
					int size = kinds.size();
					int i = 0;
					boolean found = true;
					while (i < size && found == true) {
						String string = kinds.get(i);
						if (_PlmParameterMagnitude.equals(kindOfStringList.get(i))) {
							found = false;
							strKind = string;
							
						}
						i++;
					}
				}
			
			
				// Null marks "no combo" and is added as is for every row that does not qualify.
				String strCombo = null;
				if("0".equals(strValuation) || ! Boolean.parseBoolean(strValueSet) || "BooleanParameter".equals(strKind)) {
					result.add(strCombo);
				} else {
					String strDimension = strKind.replace("Parameter", "");
					
					// For "RealParameter" the list comes from attribute[RealMultiValue]; an empty
					// or missing list leaves the combo null.
					StringList multiValueList  = object.getSelectDataList("attribute[" + strDimension + "MultiValue]");
					if(null != multiValueList && multiValueList.size() > 0) {
						// An empty list value is created from the dictionary's List type to hold
						// typed items before they are turned back into text.
						IKweList kweListMultiValue = (IKweList) kweDictionary.findType(context, "List").createNonNullValue(context, null).instanceValue();
						
						boolean bIsString = "String".equals(strDimension);
						boolean bIsInteger = "Integer".equals(strDimension);
						boolean bIsReal = "Real".equals(strDimension);
						// Any dimension other than String, Integer or Real counts as a magnitude,
						// including one the dictionary cannot resolve.
						boolean bIsMagnitude = !bIsString && !bIsInteger && !bIsReal;
						
						IKweValueFactory kweValueFactory = KweInterfacesServices.getKweValueFactory();
						// The magnitude is looked up for every dimension but is only used when
						// bIsMagnitude holds.
						IKweMagnitude magnitude = kweDictionary.findMagnitude(context, strDimension);
						IKweUnit selectedUnit = null;
							// The unit search runs only for a known magnitude with a display unit;
							// otherwise selectedUnit stays null and no conversion or unit suffix
							// happens.
							if (bIsMagnitude && null != magnitude && null != strDisplayUnit) {
								boolean found = true;
								IKweUnit[] units = PlmParameterMagnitudeServices.getUnits(magnitude);
								int i = 0;
								int size = units.length;
								if (size > 0) {
									while (found == true) {
										IKweUnit u = units[i];
										if (null != u && strDisplayUnit.equals(u.getSymbol())) {
											selectedUnit = u;
											found = false;
										}
										if (++i == size) {
											found = false;
										}
									}
								}
							}
						
						
						
						// Items go in at positions i + 1, so position 1 holds the first stored
						// value; the read loop below relies on that 1-based numbering.
						for (int i = 0, size = multiValueList.size(); i < size; i++) {
							
							IKweValue kweItem = null;
							if (bIsString) {
								kweItem = kweValueFactory.createString(context, (String) multiValueList.get(i));
							} else if (bIsInteger) {
								// Integer and Real texts that fail to parse throw here; the
								// exception reaches the outer catch, which logs and rethrows.
								// Magnitude texts instead fall back to 0.0.
								kweItem = kweValueFactory.createInteger(context, Integer.parseInt((String) multiValueList.get(i)));
							} else if (bIsReal) {
								kweItem = kweValueFactory.createReal(context, Double.parseDouble((String) multiValueList.get(i)));
							} else {
								double dValue = 0.0;
								try {
									dValue = Double.parseDouble((String) multiValueList.get(i));
								} catch (Exception e) {
									// value stays 0.0
								}								
								if (null != selectedUnit) {
									// Conversion happens only when a unit symbol matched;
									// otherwise the stored number is wrapped as is.
									dValue = PlmParameterPrivateServices.convertToUnit(context,selectedUnit, dValue);
								}
								kweItem = kweValueFactory.createDimension(context,magnitude, dValue);
							}
							kweListMultiValue.InsertItem(i + 1, kweItem);
						}
						
						
						// A list with no items leaves strCombo null, the same as a row without
						// multi-values.
						int iMultiItemSize = null != kweListMultiValue ?  kweListMultiValue.GetSize() : 0;
						if (iMultiItemSize > 0) {
							List<PlmParameterJPOServices.ValueNlsPair> multiValues = new ArrayList<PlmParameterJPOServices.ValueNlsPair>();
							for (int kItem = 1; kItem <= iMultiItemSize; ++kItem) {
								
								// The raw text is the item's string form, and the shown text
								// appends a space and the unit's localized name when a unit was
								// found; an item "2.5" becomes "2.5" followed by that name.
								String sItem = kweListMultiValue.GetItem(kItem).asString();
								String sItemNls = sItem;
								
								if (selectedUnit != null) {
									sItemNls += " " + selectedUnit.getNLSName(context);
								}
								multiValues.add(new PlmParameterJPOServices.ValueNlsPair(sItem, sItemNls));
							}
							// Every entry is a raw/shown pair, and the combo is named
							// MultiColList.
							strCombo = PlmParameterJPOServices.buildCombo(context, "MultiColList", multiValues, "", "", false);
						}
						
						result.add(strCombo);
					} else {
						result.add(strCombo);
					}
				}
			}
			} catch (Exception e) {
					throw e;
				}

		} catch (Exception ex) {
			System.out.println("emxParameterEdit_mxJPO.getMultiColumnHTML = " + ex.getMessage());
			// Logged and rethrown, so a failing row aborts the whole column.
			throw ex;
		}
		return result;
	}


	/**
	 * Gets the parameter display unit.
	 *
	 * @param context the context
	 * @param args the args
	 * @return the parameter display unit
	 * @throws Exception the exception
	 */
	static public StringList getParameterDisplayUnit(Context context, String args[]) throws Exception {
		// Adds the localized name of the display unit for parameters that support UNITS and an
		// empty string for the rest, one entry per id.
		StringList result = new StringList();
		
		StringList objectsIDS = _getListOfObjectIDs(args);
		for (Iterator iterator = objectsIDS.iterator(); iterator.hasNext();) {
			String str = (String) iterator.next();
			IPlmParameterDisplay plmParameterDisplay = (IPlmParameterDisplay) ParameterInterfacesServices.getParameterById(context, str);
			// The feature check goes through the PlmParameterAdapter cast, so the lookup must
			// return an adapter as well as an IPlmParameterDisplay.
			if (((PlmParameterAdapter) plmParameterDisplay).supportsFeature(context, PlmParameterProxy.PlmParameterFeature.UNITS)) {
				IKweUnit uDisplay = plmParameterDisplay.getDisplayUnit(context);
				result.add(uDisplay.getNLSName(context));
			} else {
				result.add("");
			}
		}
		return result;
	}
	/**
	 * Gets the objective probability.
	 *
	 * @param context the context
	 * @param args the args
	 * @return the objective probability
	 * @throws Exception the exception
	 */
	static public StringList getObjectiveProbability(Context context, String args[]) throws Exception {
		// For objectives, adds the probability as its real value, a space and the unit symbol; for
		// example 95.0 with symbol "%" gives "95.0 %". Non-objectives get null.
		StringList result = new StringList();
		
		StringList objectsIDS = _getListOfObjectIDs(args);
		for (Iterator iterator = objectsIDS.iterator(); iterator.hasNext();) {
			String str = (String) iterator.next();
			String strValue = null;
			IPlmParameterEntity plmParameterEntity = (IPlmParameterEntity) ParameterInterfacesServices.getParameterById(context, str);
			if(plmParameterEntity.isObjective(context)) {
				IKweValue kweValueProbability = plmParameterEntity.getObjectiveProbability(context);
				IKweUnit unitProbability = plmParameterEntity.getObjectiveProbabilityUnit(context);
				strValue = String.valueOf(kweValueProbability.realValue());
				strValue += " " + unitProbability.getSymbol();
			}
			result.add(strValue);
		}
		return result;
	}
	
	/**
	 * Gets the confidence level.
	 *
	 * @param context the context
	 * @param args the args
	 * @return the confidence level
	 * @throws Exception the exception
	 */
	static public StringList getConfidenceLevel(Context context, String args[]) throws Exception {
		// Same pattern as getObjectiveProbability, using the confidence level and its unit;
		// non-objectives get null.
		StringList result = new StringList();
		StringList objectsIDS = _getListOfObjectIDs(args);
		for (Iterator iterator = objectsIDS.iterator(); iterator.hasNext();) {
			String str = (String) iterator.next();
			String strValue = null;
			IPlmParameterEntity plmParameterEntity = (IPlmParameterEntity) ParameterInterfacesServices.getParameterById(context, str);
			if(plmParameterEntity.isObjective(context)) {
				IKweValue kweValueLevel = plmParameterEntity.getConfidenceLevel(context);
				IKweUnit unitLevel = plmParameterEntity.getConfidenceLevelUnit(context);
				strValue = String.valueOf(kweValueLevel.realValue());
				strValue += " " + unitLevel.getSymbol();
			}
			result.add(strValue);
		}
		return result;
	}
	
	/**
	 * Update table values.
	 *
	 * @param context the context
	 * @param args the args
	 * @return the object
	 * @throws Exception the exception
	 */
	@PostProcessCallable
	public Object updateTableValues(Context context, String[] args) throws Exception {
		// Post-process for a table edit: every row listed under tableData.ObjectList is loaded and
		// checked. Failures are collected into one message, and any failure makes the result STOP.
		HashMap result = new HashMap();
		try {
			String LanguageStr = context.getSession().getLanguage();
			String strGeneralErrorMsg = EnoviaResourceBundle.getProperty(context, "emxParameterStringResource", new Locale(LanguageStr), "emxParameter.ValidateValue.GeneralErrorMsg");			
			String message = "";
						
			HashMap requestMap = (HashMap) JPO.unpackArgs(args);
			HashMap tableControlMap = (HashMap) requestMap.get("tableData");
			MapList objectList = (MapList) tableControlMap.get("ObjectList");
			PlmParameterServices oPlmParameterServices = new PlmParameterServices();
			for (Iterator it = objectList.iterator(); it.hasNext();) {
				Map parameters = (Map) it.next();
				// Each row map must carry the object id under "id".
				IPlmParameter modifyParameterObject = (IPlmParameter) ParameterInterfacesServices.getParameterById(context, (String) parameters.get("id"));
				// An empty error string means the row passed; anything else is appended under that
				// object's name.
				String errorStr = oPlmParameterServices.checkParameterValues(context, modifyParameterObject);
				if(!errorStr.isEmpty()) {
					// Each failure adds a new line, the general error text, the object name, and
					// the indented error text. Two failing rows therefore give two such blocks in
					// order.
					message += "\n" + strGeneralErrorMsg + modifyParameterObject.getObjectName(context) + " :\n   " + errorStr;
				}
			}
			
			if (message.length() > 0) {
				result.put("Action", "STOP");
				// The message is escaped for JavaScript before it goes back to the page.
				result.put("Message", PlmParameterJPOServices.escapeJavaScript(message));
			} else {
				result.put("Action", "CONTINUE");
				result.put("Message", "");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("emxParameterEdit_mxJPO.updateTableValues - exception" + ex.getMessage());
			// On failure the error text is returned instead of a map, so callers must handle both
			// return types.
			return ex.getMessage();
		}
		return result;
	}

	/**
	 * Update form values.
	 *
	 * @param context the context
	 * @param args the args
	 * @return the object
	 * @throws Exception the exception
	 */
	@PostProcessCallable
	public Object updateFormValues(Context context, String[] args) throws Exception {
		// Post-process for a form edit of the single object named by paramMap.objectId. Both the
		// name check and the value check run, but only one message is reported.
		HashMap result = new HashMap();
		try {
			
			String LanguageStr = context.getSession().getLanguage();
			String strGeneralErrorMsg = EnoviaResourceBundle.getProperty(context, "emxParameterStringResource", new Locale(LanguageStr), "emxParameter.ValidateValue.GeneralErrorMsg");			
			// The name error text is built as the localized ObjectName label, a dash, and the
			// BadChars alert.
			String strNameBadCharsMsg = EnoviaResourceBundle.getProperty(context, "emxParameterStringResource", new Locale(LanguageStr), "emxParameter.common.ObjectName") + " - " +
					EnoviaResourceBundle.getProperty(context, "emxParameterStringResource", new Locale(LanguageStr), "emxParameter.Alert.BadChars");
			
			String message = "";
			
			HashMap requestMap = (HashMap) JPO.unpackArgs(args);
			HashMap paramMap = (HashMap) requestMap.get("paramMap");
			String objectID = (String) paramMap.get("objectId");
			IPlmParameter modifyParameterObject = (IPlmParameter) ParameterInterfacesServices.getParameterById(context, objectID);
			PlmParameterServices oPlmParameterServices = new PlmParameterServices();
			String errorStr = oPlmParameterServices.checkParameterValues(context, modifyParameterObject);
			String errorBadCharStr = PlmParameterPrivateServices.checkName(context, objectID);
			// A bad-character name error takes precedence; value errors are shown only when the
			// name is acceptable.
			if(!errorBadCharStr.isEmpty()) {
				message = strNameBadCharsMsg + " : " + errorBadCharStr;
			} else if(!errorStr.isEmpty()) {
				message = strGeneralErrorMsg + " :\n  " + errorStr;
			}
			
			// Any message gives STOP with the escaped text; an empty one gives CONTINUE with an
			// empty Message.
			if (message.length() > 0) {
				result.put("Action", "STOP");
				result.put("Message", PlmParameterJPOServices.escapeJavaScript(message));
			} else {
				result.put("Action", "CONTINUE");
				result.put("Message", "");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("updateFormValues - exception" + ex.getMessage());
			// The error text is returned instead of a map, matching updateTableValues.
			return ex.getMessage();
		}
		return result;
	}
	
	/**
	 * Update new connection.
	 *
	 * @param context the context
	 * @param args the args
	 * @return the object
	 * @throws Exception the exception
	 */
	@PostProcessCallable
	public Object updateNewConnection(Context context, String[] args) throws Exception {
		// Post-process after creating a parameter with a connection. It reuses the form checks,
		// then orders the new relationship under the parent requirement. It returns the form's
		// map, possibly updated here, or an error text.
		HashMap result = null;
		try {
			boolean isValid = false;
			// the form check result is returned as is when it already reports an error
			result = (HashMap) updateFormValues(context, args);
			// Further work runs only when the form result has a null or empty Message, that is,
			// when the form checks passed.
			if(null != result) {
				String formMessage = (String) result.get("Message");
				if(null == formMessage || formMessage.isEmpty()) {
					isValid = true;
				}
			}
			
			if(isValid) {
				String LanguageStr = context.getSession().getLanguage();
				String strGeneralErrorMsg = EnoviaResourceBundle.getProperty(context, "emxParameterStringResource", new Locale(LanguageStr), "emxParameter.ValidateValue.GeneralErrorMsg");			
				String message = "";
				PlmParameterServices oPlmParameterServices = new PlmParameterServices();
				HashMap requestMap = (HashMap) JPO.unpackArgs(args);
				HashMap paramMap = (HashMap) requestMap.get("paramMap");
				// The original request parameters sit under formMap.requestMap, not directly in
				// the unpacked map.
				HashMap requestParameterMap = (HashMap) requestMap.get("formMap");
				requestParameterMap = (HashMap) (requestParameterMap.get("requestMap"));
				String parameterId = (String) paramMap.get("objectId");
				
				String relName = (String) paramMap.get("relationship");
				// A relationship given in paramMap wins. Otherwise the request's symbolic name is
				// resolved to the schema name through PropertyUtil.
				if(relName == null  || relName.isEmpty()) {
					relName = (String) requestParameterMap.get("relationship");
					relName = PropertyUtil.getSchemaProperty(context, relName);
				}

				boolean isDocumentSync = false;
				// Document sync is on when a relationship name is known or the request has no
				// createJPO key. Only when createJPO is present and no name was found does it fall
				// back to the aggregation relationship with sync off.
				if ((null != relName && !relName.isEmpty()) || null == requestParameterMap.get("createJPO")) {
					isDocumentSync = true;
				} else {
					relName = PlmParameterPrivateServices.RELATIONSHIP_PARAMETER_AGGREGATION;
				}
				
				StringList relationshipStringList = new StringList();
				relationshipStringList.add(relName);
				
				IPlmParameter modifyParameterObject = (IPlmParameter) ParameterInterfacesServices.getParameterById(context, parameterId);
				// The value check runs again on the same object; its result decides whether the
				// relationship is ordered.
				String errorStr = oPlmParameterServices.checkParameterValues(context, modifyParameterObject);
				if(!errorStr.isEmpty()) {
					message = strGeneralErrorMsg + " :\n  " + errorStr;
				}
				
				if (message.length() > 0) {
					// Writes into the map returned by updateFormValues, replacing its Action and
					// Message.
					result.put("Action", "STOP");
					result.put("Message", PlmParameterJPOServices.escapeJavaScript(message));
				} else {
					result.put("Action", "CONTINUE");
					result.put("Message", "");
					String relId = (String) paramMap.get("relId");
					DomainRelationship oDomainRelationship = DomainRelationship.newInstance(context, relId);
					// Takes the first requirement connected to the parameter through the chosen
					// relationship; an empty list makes get(0) throw, which the catch turns into a
					// returned error text.
					Map requirementInfo =  (Map) oPlmParameterServices.getConnectedObjects(context, parameterId, PlmParameterPrivateServices.TYPE_REQUIREMENT, relationshipStringList).get(0);
					String strReqId = (String) requirementInfo.get("id");
					DomainObject parentReq = DomainObject.newInstance(context, strReqId);
					// Orders the new relationship under the parent requirement; relName and
					// isDocumentSync come from the choice made above.
					oPlmParameterServices.setSequenceOrder(context, parentReq, oDomainRelationship, relName, isDocumentSync, (BusinessObject)modifyParameterObject);
				}
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("emxParameterEdit_mxJPO.updateNewConnection - exception" + ex.getMessage());
			return ex.getMessage();
		}

		return result;
	}
	
	
	/**
	 * Sets the value cell editable.
	 *
	 * @param context the context
	 * @param args the args
	 * @return the object
	 * @throws Exception the exception
	 */
	@SuppressWarnings("unchecked")
	public Object setValueCellEditable(Context context, String args[]) throws Exception {
		// Answers per row whether the value cell can be edited. The row needs the modify right,
		// and then isValueEditable decides; any failure returns the error text instead of the
		// list.
		StringList retVal = new StringList();
		try {
			HashMap programMap = (HashMap) JPO.unpackArgs(args);
			MapList objectList = (MapList) programMap.get("objectList");
			PlmParameterAdapter objPlmParameter;
			for (Iterator iterator = objectList.iterator(); iterator.hasNext();) {
				objPlmParameter = (PlmParameterAdapter) ParameterInterfacesServices.getParameterById(context, (String) ((Map) iterator.next()).get("id"));
				// Without the modify right the row is false and the feature check is skipped.
				if(!hasModifyRight(context, objPlmParameter)) {
					retVal.addElement("false");				
					continue;
				}	
				retVal.addElement(String.valueOf(isValueEditable(context, objPlmParameter)));
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("emxParameterEdit_mxJPO.setValueCellEditable - exception " + e.getMessage());
			return e.getMessage();
		}
		return retVal;
	}

	
	/**
	 * Sets the objective editable.
	 *
	 * @param context the context
	 * @param args the args
	 * @return the object
	 * @throws Exception the exception
	 */
	@SuppressWarnings("unchecked")
	public Object setObjectiveEditable(Context context, String args[]) throws Exception {
		// A row is editable only when its parameter is an objective; a null lookup result is
		// treated as not editable.
		StringList retVal = new StringList();
		try {
			HashMap programMap = (HashMap) JPO.unpackArgs(args);
			MapList objectList = (MapList) programMap.get("objectList");
			IPlmParameterEntity plmParameterEntity;
			for (Iterator iterator = objectList.iterator(); iterator.hasNext();) {
				plmParameterEntity = (IPlmParameterEntity) ParameterInterfacesServices.getParameterById(context, (String) ((Map) iterator.next()).get("id"));
				if(plmParameterEntity != null && plmParameterEntity.isObjective(context)) {
					retVal.addElement("true");
				} else {
					retVal.addElement("false");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("emxParameterEdit_mxJPO.setMinValueCellEditable - exception " + e.getMessage());
			return e.getMessage();
		}
		return retVal;

	}

	/**
	 * Sets the title cell editable.
	 *
	 * @param context the context
	 * @param args the args
	 * @return the object
	 * @throws Exception the exception
	 */
	@SuppressWarnings("unchecked")
	public Object setTitleCellEditable(Context context, String args[]) throws Exception {
		// Title cells depend only on the modify right: owner match and a state other than Released
		// or Obsolete.
		StringList retVal = new StringList();
		try {
			HashMap programMap = (HashMap) JPO.unpackArgs(args);
			MapList objectList = (MapList) programMap.get("objectList");
			PlmParameterAdapter plmParameterAdapter;
			for (Iterator iterator = objectList.iterator(); iterator.hasNext();) {
				plmParameterAdapter = (PlmParameterAdapter) ParameterInterfacesServices.getParameterById(context, (String) ((Map) iterator.next()).get("id"));
				if(!hasModifyRight(context, plmParameterAdapter)) {
					retVal.addElement("false");
				} else {
					retVal.addElement("true");				
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("emxParameterEdit_mxJPO.setTitleCellEditable - exception " + e.getMessage());
			return e.getMessage();
		}
		return retVal;

	}

	
	
	/**
	 * Sets the max value cell editable.
	 *
	 * @param context the context
	 * @param args the args
	 * @return the object
	 * @throws Exception the exception
	 */
	@SuppressWarnings("unchecked")
	public Object setMaxValueCellEditable(Context context, String args[]) throws Exception {
		// The max cell is editable only with the modify right and when the parameter supports the
		// RANGE feature.
		StringList retVal = new StringList();
		try {
			HashMap programMap = (HashMap) JPO.unpackArgs(args);
			MapList objectList = (MapList) programMap.get("objectList");
			PlmParameterAdapter objPlmParameter;
			for (Iterator iterator = objectList.iterator(); iterator.hasNext();) {
				objPlmParameter = (PlmParameterAdapter) ParameterInterfacesServices.getParameterById(context, (String) ((Map) iterator.next()).get("id"));
				if(hasModifyRight(context, objPlmParameter)
						&& objPlmParameter.supportsFeature(context, PlmParameterProxy.PlmParameterFeature.RANGE)) {
					retVal.addElement("true");
				} else {
					retVal.addElement("false");			
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("emxParameterEdit_mxJPO.setMaxValueCellEditable - exception " + e.getMessage());
			return e.getMessage();
		}
		return retVal;

	}

	/**
	 * Sets the min value cell editable.
	 *
	 * @param context the context
	 * @param args the args
	 * @return the object
	 * @throws Exception the exception
	 */
	@SuppressWarnings("unchecked")
	public Object setMinValueCellEditable(Context context, String args[]) throws Exception {
		// Same rule as the max cell: modify right plus the RANGE feature.
		StringList retVal = new StringList();
		try {
			HashMap programMap = (HashMap) JPO.unpackArgs(args);
			MapList objectList = (MapList) programMap.get("objectList");
			PlmParameterAdapter objPlmParameter;
			for (Iterator iterator = objectList.iterator(); iterator.hasNext();) {
				objPlmParameter = (PlmParameterAdapter) ParameterInterfacesServices.getParameterById(context, (String) ((Map) iterator.next()).get("id"));
				if(hasModifyRight(context, objPlmParameter)
						&& objPlmParameter.supportsFeature(context, PlmParameterProxy.PlmParameterFeature.RANGE)) {
					retVal.addElement("true");
				} else {
					retVal.addElement("false");			
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("emxParameterEdit_mxJPO.setMinValueCellEditable - exception " + e.getMessage());
			return e.getMessage();
		}

		return retVal;

	}

	/**
	 * Sets the tolerance precision cell editable.
	 *
	 * @param context the context
	 * @param args the args
	 * @return the object
	 * @throws Exception the exception
	 */
	@SuppressWarnings("unchecked")
	public Object setTolerancePrecisionCellEditable(Context context, String args[]) throws Exception {
		// Objectives never get editable tolerance or precision cells, and other parameters need
		// the modify right.
		StringList retVal = new StringList();
		try {
			HashMap programMap = (HashMap) JPO.unpackArgs(args);
			MapList objectList = (MapList) programMap.get("objectList");
			PlmParameterAdapter objPlmParameter;
			IPlmParameterEntity plmParameterEntity;
			for (Iterator iterator = objectList.iterator(); iterator.hasNext();) {
				objPlmParameter = (PlmParameterAdapter) ParameterInterfacesServices.getParameterById(context, (String) ((Map) iterator.next()).get("id"));
				plmParameterEntity = (IPlmParameterEntity) objPlmParameter;
				// The || short-circuits, so hasModifyRight is not called for objectives.
				if((null != plmParameterEntity && plmParameterEntity.isObjective(context)) || ! hasModifyRight(context, objPlmParameter)) {
					retVal.addElement("false");
				} else {
					retVal.addElement("true");				
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("emxParameterEdit_mxJPO.setTolerancePrecisionCellEditable - exception " + e.getMessage());
			return e.getMessage();
		}

		return retVal;

	}
	
	/**
	 * Gets the default unit.
	 *
	 * @param context the context
	 * @param args the args
	 * @return the default unit
	 * @throws Exception the exception
	 */
	@SuppressWarnings("unchecked")
	public Object getDefaultUnit(Context context, String args[]) throws Exception {
		// Returns the localized unit name shown beside an edited cell, chosen by column name. It
		// returns null for other columns or when no unit exists, and the exception message if
		// anything fails.
		String strUnit = null;
		try{
			
			final String colValueNameStr = "Parameter Value";
			final String colMinValueNameStr = "Minimal Value";
			final String colMaxValueNameStr = "Maximal Value";
			final String colProbability = "ObjectiveProbability";
			final String colConfidence = "ConfidenceLevel";
			HashMap programMap = (HashMap) JPO.unpackArgs(args);
			String objectID = (String) programMap.get("objectId");
			String columnName = (String) programMap.get("columnName");
			IPlmParameter modifyParameterObject = (IPlmParameter) ParameterInterfacesServices.getParameterById(context, objectID);
			// Column names are compared exactly and with case; the three value columns share the
			// parameter's display unit.
			if(columnName.equals(colValueNameStr) || columnName.equals(colMinValueNameStr) || columnName.equals(colMaxValueNameStr)) {
				IKweUnit kweUnit = modifyParameterObject.getDisplayUnit(context);
				if(kweUnit != null) {
					strUnit = kweUnit.getNLSName(context);
				}
			} else if(columnName.equals(colProbability)) {
				// The probability and confidence columns cast the parameter to IPlmParameterEntity
				// to reach their own units.
				IPlmParameterEntity plmParameterEntity = (IPlmParameterEntity) modifyParameterObject;
				IKweUnit kweUnit = plmParameterEntity.getObjectiveProbabilityUnit(context);
				if(kweUnit != null) {
					strUnit = kweUnit.getNLSName(context);
				}
			} else if(columnName.equals(colConfidence)) {
				IPlmParameterEntity plmParameterEntity = (IPlmParameterEntity) modifyParameterObject;
				IKweUnit kweUnit = plmParameterEntity.getConfidenceLevelUnit(context);
				if(kweUnit != null) {
					strUnit = kweUnit.getNLSName(context);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("emxParameterEdit_mxJPO.getDefaultUnit - exception" + e.getMessage());
			strUnit= e.getMessage();
		}
		return strUnit;		
	}
	
	/**
	 * Sets the parameter value.
	 *
	 * @param context the context
	 * @param args the args
	 * @return the int
	 * @throws Exception the exception
	 */
	public static int setParameterValue(Context context, String[] args) throws Exception {
		// Writes a new value typed in a cell or field. It returns 0 on success, and any exception
		// is logged with its stack trace and rethrown to the caller.
		try {
			HashMap programMap = (HashMap) JPO.unpackArgs(args);
			HashMap paramMap = (HashMap) programMap.get("paramMap");
			String strParameterId = (String) paramMap.get("objectId");
			String strValue = (String) paramMap.get("New Value");
			// An empty objectId does nothing and still returns 0.
			if (!strParameterId.isEmpty()) {
				// The proxy wraps the object id directly and is used both as IPlmParameterDisplay
				// and, by cast, as IPlmParameter.
				IPlmParameterDisplay oIPlmParameterDisplay = new PlmParameterProxy(context, strParameterId);
				if (null != strValue && !strValue.isEmpty()) {
					IKweType modifiedType = ((IPlmParameter) oIPlmParameterDisplay).getDimension(context);
					// The kind is tested in the order Boolean, String, Integer; every other kind
					// is parsed as a real number.
					if (PlmParameterPrivateServices.isaKindOf(context, modifiedType, "Boolean")) {
						boolean bValue = false;
						// Upper-casing makes "true", "True" and "vrai" match. Any text outside the
						// listed words, such as "1" or "yes", stores false rather than failing.
						String strTempValue = strValue.toUpperCase();
						if (strTempValue.equals("TRUE") 	// English
								|| strTempValue.equals("VRAI") 	// French
								|| strTempValue.equals("VERDADERO") 	// Spanish
								|| strTempValue.equals("WAHR") 	// German
								|| strTempValue.equals("\u771f")) { // Japanese
							bValue = true;
						}
						oIPlmParameterDisplay.valuateForDisplay(context, bValue);
					} else if (PlmParameterPrivateServices.isaKindOf(context, modifiedType, "String")) {
						oIPlmParameterDisplay.valuateForDisplay(context, strValue);
					} else if (PlmParameterPrivateServices.isaKindOf(context, modifiedType, "Integer")) {
						// Integer.parseInt rejects texts such as "3.0" or "3 mm" with a
						// NumberFormatException, which reaches the catch and is rethrown.
						int iValue = Integer.parseInt(strValue);
						oIPlmParameterDisplay.valuateForDisplay(context, iValue);
					} else {
						// Only the text before the first space is parsed: "12.5 mm" becomes 12.5,
						// stored through the display-unit path, and the typed unit text is
						// ignored.
						String strTempValue = strValue.split(" ")[0];
						double dValue = Double.parseDouble(strTempValue);
						oIPlmParameterDisplay.valuateForDisplay(context, dValue);
					}
				} else {
					// A null or empty new value clears the parameter instead of storing a value.
					oIPlmParameterDisplay.unset(context);
				}

			}
			return 0;
		} catch (Exception ex) {
			System.out.println("emxParameterEdit.setParameterValue Error = ");
			ex.printStackTrace();
			throw ex;
		}

	}

	/**
	 * Sets the parameter value min.
	 *
	 * @param context the context
	 * @param args the args
	 * @return the int
	 * @throws Exception the exception
	 */
	public static int setParameterValueMin(Context context, String[] args) throws Exception {
		// Sets the lower bound from the first token of the typed text and keeps the current upper
		// bound and its status unchanged. Returns 0, or rethrows after logging.
		try {
			HashMap programMap = (HashMap) JPO.unpackArgs(args);
			HashMap paramMap = (HashMap) programMap.get("paramMap");
			String strParameterId = (String) paramMap.get("objectId");
			String strValue = (String) paramMap.get("New Value");
			if (!strParameterId.isEmpty()) {
				IPlmParameterDisplay oIPlmParameterDisplay = new PlmParameterProxy(context, strParameterId);
				if (null != strValue && !strValue.isEmpty()) {
					// "2 mm" becomes "2"; a non-numeric first token makes Double.parseDouble throw
					// below.
					String strTempValue = strValue.split(" ")[0];
					PLMParm_RangeStatus rangeMinStatus = oIPlmParameterDisplay.getMinStatus(context);
					// An UNDEFINED lower status becomes INCLUSIVE, so the new bound is stored with
					// a defined status.
					if (rangeMinStatus == PLMParm_RangeStatus.UNDEFINED) {
						rangeMinStatus = PLMParm_RangeStatus.INCLUSIVE;
					}
					// The max value and status are read back and passed unchanged, so only the
					// minimum changes.
					oIPlmParameterDisplay.setRangeForDisplay(context, Double.parseDouble(strTempValue), rangeMinStatus, oIPlmParameterDisplay.getMaxValueForDisplay(context),
					        oIPlmParameterDisplay.getMaxStatus(context));
				}
			}
			return 0;
		} catch (Exception ex) {
			System.out.println("emxParameterEdit.setParameterValueMin Error = ");
			ex.printStackTrace();
			throw ex;
		}
	}


	/**
	 * Sets the parameter value max.
	 *
	 * @param context the context
	 * @param args the args
	 * @return the int
	 * @throws Exception the exception
	 */
	public static int setParameterValueMax(Context context, String[] args) throws Exception {
		// Mirror of setParameterValueMin: the typed upper bound replaces the maximum while the
		// current minimum and its status are kept.
		try {
			HashMap programMap = (HashMap) JPO.unpackArgs(args);
			HashMap paramMap = (HashMap) programMap.get("paramMap");
			String strParameterId = (String) paramMap.get("objectId");
			String strValue = (String) paramMap.get("New Value");
			if (!strParameterId.isEmpty()) {
				IPlmParameterDisplay oIPlmParameterDisplay = new PlmParameterProxy(context, strParameterId);
				if (null != strValue && !strValue.isEmpty()) {
					String strTempValue = strValue.split(" ")[0];
					PLMParm_RangeStatus rangeMaxStatus = oIPlmParameterDisplay.getMaxStatus(context);
					// An UNDEFINED upper status becomes INCLUSIVE when a new maximum is given.
					if (rangeMaxStatus == PLMParm_RangeStatus.UNDEFINED) {
						rangeMaxStatus = PLMParm_RangeStatus.INCLUSIVE;
					}
					double dValue = Double.parseDouble(strTempValue);
					// The min value and status are read back and passed unchanged, so only the
					// maximum changes.
					oIPlmParameterDisplay.setRangeForDisplay(context, oIPlmParameterDisplay.getMinValueForDisplay(context), oIPlmParameterDisplay.getMinStatus(context), dValue, rangeMaxStatus);
				}
			}
			return 0;
		} catch (Exception ex) {
			System.out.println("emxParameterEdit.setParameterValueMax Error = ");
			ex.printStackTrace();
			throw ex;
		}
	}

	/**
	 * Sets the parameter tolerance min.
	 *
	 * @param context the context
	 * @param args the args
	 * @return the int
	 * @throws Exception the exception
	 */
	public static int setParameterToleranceMin(Context context, String[] args) throws Exception {
		// Flags (bMin = true, bTolerance = true) select the lower tolerance bound.
		return _setParameterTolerancePrecisionMinMax(context, args, true, true);
	}

	/**
	 * Sets the parameter tolerance max.
	 *
	 * @param context the context
	 * @param args the args
	 * @return the int
	 * @throws Exception the exception
	 */
	public static int setParameterToleranceMax(Context context, String[] args) throws Exception {
		// Flags (bMin = false, bTolerance = true) select the upper tolerance bound.
		return _setParameterTolerancePrecisionMinMax(context, args, false, true);
	}

	
	/**
	 * Sets the parameter precision min.
	 *
	 * @param context the context
	 * @param args the args
	 * @return the int
	 * @throws Exception the exception
	 */
	public static int setParameterPrecisionMin(Context context, String[] args) throws Exception {
		// Flags (bMin = true, bTolerance = false) select the lower precision bound.
		return _setParameterTolerancePrecisionMinMax(context, args, true, false);
	}

	/**
	 * Sets the parameter precision max.
	 *
	 * @param context the context
	 * @param args the args
	 * @return the int
	 * @throws Exception the exception
	 */
	public static int setParameterPrecisionMax(Context context, String[] args) throws Exception {
		// Flags (bMin = false, bTolerance = false) select the upper precision bound.
		return _setParameterTolerancePrecisionMinMax(context, args, false, false);
	}

	/**
	 * _set Parameter Tolerance Precision Min Max.
	 *
	 * @param context the context
	 * @param args the args
	 * @param bMin the b min
	 * @param bTolerance the b tolerance
	 * @return the int
	 * @throws Exception the exception
	 */
	public static int _setParameterTolerancePrecisionMinMax(Context context, String[] args, boolean bMin, boolean bTolerance) throws Exception {
		// Parses a typed tolerance or precision bound that may carry a percent sign and stores it
		// through the adapter, with bMin and bTolerance choosing which of the four bounds is set.
		// An empty objectId or value is a no-op returning 0.
		try {
			HashMap programMap = (HashMap) JPO.unpackArgs(args);
			HashMap paramMap = (HashMap) programMap.get("paramMap");
			String strParameterId = (String) paramMap.get("objectId");
			String strValue = (String) paramMap.get("New Value");
			if (!strParameterId.isEmpty()) {
				IPlmParameter oIPlmParameter = (IPlmParameter) ParameterInterfacesServices.getParameterById(context, strParameterId);
				if (null != strValue && !strValue.isEmpty()) {
					String strTempValue;
					boolean bPercentageStatus = false;
					String strUnitValue;
					boolean bTempValue = false;
					// Splitting on a space separates a number from a unit: "5 %" gives ["5", "%"]
					// and sets percentage, while "5" has no unit and is parsed as an absolute
					// value.
					String [] splitString = strValue.split(" ");
					strTempValue = splitString[0];
					strUnitValue = splitString.length > 1 ? splitString[1] : null;
					// The extra parse runs only when no unit token was typed; it tests whether the
					// text is a plain number.
					if(null == strUnitValue) {
						try {
							Double.parseDouble(strTempValue);
						} catch (NumberFormatException e) {
							System.out.println("emxParameterEdit._setParameterTolerancePrecisionMinMax: Seized value is not a parsable number - Error = ");
							e.printStackTrace();
							// accept a percentage written without space, e.g. "5%"
							splitString = strTempValue.split("%");
							// For "5%" the parse fails, the last character is '%', and split("%")
							// yields ["5"], so the value becomes 5 with percentage status.
							bTempValue = '%' == strTempValue.charAt(strTempValue.length() - 1);
							if (bTempValue) {
								strTempValue = splitString[0];
								strUnitValue = "%";
							} else {
								// Text that is neither a number nor ends in '%', such as "abc", is
								// rethrown; the outer catch logs it again and rethrows.
								throw e;
							}
						}						
					}
					
					// Only a unit token of exactly "%" sets percentage; "5 mm" is stored as a
					// plain 5 and the unit text is dropped.
					if(null != strUnitValue && strUnitValue.equals("%")) {
						bPercentageStatus = true;					
					}	
					// A non-numeric first token with a unit, such as "x %", fails here and goes to
					// the outer catch.
					double dValue = Double.parseDouble(strTempValue);
					((PlmParameterAdapter) oIPlmParameter).setTolerancePrecisionForDisplay(context, dValue, bMin, bTolerance, bPercentageStatus);
				}
			}
			return 0;
		} catch (Exception ex) {
			System.out.println("emxParameterEdit._setParameterTolerancePrecisionMinMax Error = ");
			ex.printStackTrace();
			throw ex;
		}
	}
	
	/**
	 * Sets the parameter name.
	 *
	 * @param context the context
	 * @param args the args
	 * @return the int
	 * @throws Exception the exception
	 */
	public static int setParameterName(Context context, String[] args) throws Exception {
		// Sets the title from the typed text. A null or empty value is ignored, so this path never
		// clears a title.
		try {
			HashMap programMap = (HashMap) JPO.unpackArgs(args);
			HashMap paramMap = (HashMap) programMap.get("paramMap");
			String strParameterId = (String) paramMap.get("objectId");
			String strValue = (String) paramMap.get("New Value");
			if (!strParameterId.isEmpty()) {
				IPlmParameter oIPlmParameter = (IPlmParameter) ParameterInterfacesServices.getParameterById(context, strParameterId);
				if (null != strValue && !strValue.isEmpty()) {
					oIPlmParameter.setTitle(context, strValue);
				}
			}
			return 0;
		} catch (Exception ex) {
			System.out.println("emxParameterEdit.setParameterName Error = ");
			ex.printStackTrace();
			throw ex;
		}
	}

	/**
	 * Sets the parameter priority.
	 *
	 * @param context the context
	 * @param args the args
	 * @return the int
	 * @throws Exception the exception
	 */
	public static int setParameterPriority(Context context, String[] args) throws Exception {
		// Passes the typed priority text as is, including null or an empty string, with no
		// parsing.
		try {
			HashMap programMap = (HashMap) JPO.unpackArgs(args);
			HashMap paramMap = (HashMap) programMap.get("paramMap");
			String strParameterId = (String) paramMap.get("objectId");
			String strValue = (String) paramMap.get("New Value");
			if (!strParameterId.isEmpty()) {
				IPlmParameterEntity oIPlmParameterEntity = (IPlmParameterEntity) ParameterInterfacesServices.getParameterById(context, strParameterId);
				oIPlmParameterEntity.setParameterPriority(context, strValue);
			}
			return 0;
		} catch (Exception ex) {
			System.out.println("emxParameterEdit.setParameterPriority Error = " + ex.getMessage());
			throw ex;
		}
	}

	/**
	 * Sets the objective probability.
	 *
	 * @param context the context
	 * @param args the args
	 * @return the int
	 * @throws Exception the exception
	 */
	public static int setObjectiveProbability(Context context, String[] args) throws Exception {
		// Stores the typed probability using the parameter's current probability unit, so the
		// number is read in that unit. Double.valueOf throws on non-numeric or null text, which is
		// logged and rethrown.
		try {
			HashMap programMap = (HashMap) JPO.unpackArgs(args);
			HashMap paramMap = (HashMap) programMap.get("paramMap");
			String strParameterId = (String) paramMap.get("objectId");
			String strValue = (String) paramMap.get("New Value");
			if (!strParameterId.isEmpty()) {
				IPlmParameterEntity oIPlmParameterEntity = (IPlmParameterEntity) ParameterInterfacesServices.getParameterById(context, strParameterId);
				IKweUnit kweUnitProbability = oIPlmParameterEntity.getObjectiveProbabilityUnit(context);
				oIPlmParameterEntity.setObjectiveProbability(context, Double.valueOf(strValue), kweUnitProbability);
			}
			return 0;
		} catch (Exception ex) {
			System.out.println("emxParameterEdit.setObjectiveProbability Error = " + ex.getMessage());
			throw ex;
		}
	}

	/**
	 * Sets the confidence level.
	 *
	 * @param context the context
	 * @param args the args
	 * @return the int
	 * @throws Exception the exception
	 */
	public static int setConfidenceLevel(Context context, String[] args) throws Exception {
		// Same as setObjectiveProbability for the confidence level, using the current confidence
		// unit.
		try {
			HashMap programMap = (HashMap) JPO.unpackArgs(args);
			HashMap paramMap = (HashMap) programMap.get("paramMap");
			String strParameterId = (String) paramMap.get("objectId");
			String strValue = (String) paramMap.get("New Value");
			if (!strParameterId.isEmpty()) {
				IPlmParameterEntity oIPlmParameterEntity = (IPlmParameterEntity) ParameterInterfacesServices.getParameterById(context, strParameterId);
				IKweUnit kweUnitLevel = oIPlmParameterEntity.getConfidenceLevelUnit(context);
				oIPlmParameterEntity.setConfidenceLevel(context, Double.valueOf(strValue), kweUnitLevel);
			}
			return 0;
		} catch (Exception ex) {
			System.out.println("emxParameterEdit.setConfidenceLevel Error = " + ex.getMessage());
			throw ex;
		}
	}
	
	/**
	 * Gets the list of object ids.
	 *
	 * @param args the args
	 * @return the string list
	 * @throws Exception the exception
	 */
	@SuppressWarnings("unchecked")
	private static StringList _getListOfObjectIDs(String args[]) throws Exception {
		// Collects ids from the packed objectList in list order. A missing objectList gives an
		// empty list, and null rows or rows without an "id" key are skipped, so the result can be
		// shorter than the table.
		StringList objectList = new StringList();
		Map programMap = (Map) JPO.unpackArgs(args);
		MapList totalObjList = (MapList) programMap.get("objectList");
		if (totalObjList != null) {
			int totalObjSize = totalObjList.size();
			for (int i = 0; i < totalObjSize; i++) {
				Map objectMap = (Map) totalObjList.get(i);
				if (null != objectMap && objectMap.containsKey("id")) {
					objectList.add((String) objectMap.get("id"));
				}
			}
		}
		return objectList;
	}
	
	/**
	 * Checks if is value editable.
	 *
	 * @param context the context
	 * @param plmParameter the plm parameter
	 * @return true, if is value editable
	 * @throws Exception the exception
	 */
	public boolean isValueEditable(Context context, IPlmParameter plmParameter) throws Exception {
		// A value is editable only when the parameter supports SIMPLE_VALUE. Objectives are
		// further limited to the Target type, so a Minimize objective returns false while a
		// non-objective simple parameter returns true.
		boolean retValue = false;
		try {
			if (((PlmParameterAdapter) plmParameter).supportsFeature(context, PlmParameterProxy.PlmParameterFeature.SIMPLE_VALUE)) {
				retValue = true;
				IPlmParameterEntity plmParmEntity = (IPlmParameterEntity) plmParameter;
				// getObjectiveType is called only for objectives because the && stops at
				// isObjective.
				if (plmParmEntity != null && plmParmEntity.isObjective(context) && !plmParmEntity.getObjectiveType(context).equals("Target")) {
					retValue = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The stack trace is printed and the exception rethrown, so setValueCellEditable
			// returns its message instead of a list.
			throw e;
		}
		return retValue;
	}

	/**
	 * Checks for modify right.
	 *
	 * @param context the context
	 * @param adapter the adapter
	 * @return true, if successful
	 */
	private static boolean hasModifyRight(Context context, PlmParameterAdapter adapter) {
		try {
			// Only the owner may modify: the session user name must equal the owner's name
			// exactly.
			if (!context.getUser().equals(adapter.getOwner(context).getName())) {
				return false;
			} else {
				// Even the owner loses the right once the current state is Released or Obsolete.
				if ((PlmParameterModelJPOServices.getCurrentState(context, adapter)).equals("Released") || (PlmParameterModelJPOServices.getCurrentState(context, adapter)).equals("Obsolete")) {
					return false;
				}
				return true;
			}
		} catch (MatrixException e) {
			// A MatrixException is printed and the method falls through to false, so a failed
			// lookup denies the right; other exception types are not caught here.
			e.printStackTrace();
		}
		return false;
		
	}
}
