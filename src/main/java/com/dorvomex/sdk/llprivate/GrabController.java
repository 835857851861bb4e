/*
 * Connects an optional Grab ordering SDK to the map SDK by reflection, so the app still runs when
 * that library is absent. Setup starts in the constructor. After the network, venue setting, class
 * presence and customer code checks pass, it calls Grab.initialize. Its completion listener sets
 * grabInitialized and asks for active airports. That callback toggles the Grab custom action and,
 * if the venue is listed, asks for active stores so POIs can be flagged and badged on the map.
 * Each callback is a dynamic proxy built by instantiateGrabCallback, and failures are logged and
 * end with the same init-finish action on the view model that the normal paths dispatch.
 */
package com.dorvomex.sdk.llprivate;

import android.content.Context;

import android.util.Log;
import com.dorvomex.sdk.llpublic.LLConfiguration;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class GrabController {

    /**
     * View model whose state supplies the venue, POIs and custom actions, and which receives the
     * actions this class dispatches.
     */
    private final LLViewModel llViewModel;

    // Grab Framework integration
    private final String grabCustomerCode;
    /**
     * Set as soon as the class is found during the entry checks; the later reflective method
     * lookups are made on it.
     */
    private Class grab_class;  // Grab SDK class, loaded by reflection
    /**
     * Turns true only in the initialize-complete callback; the query steps and the show methods
     * refuse to run while it is false.
     */
    private boolean grabInitialized = false;
    /**
     * Starts false and is set true by the first matching airport ident; the airports loop stops as
     * soon as it is true.
     */
    private boolean grabSaysGrabIsActiveForVenue = false;

    public GrabController(LLViewModel llViewModel) {
        this.llViewModel = llViewModel;
        // Read once here, so a customer ID changed in the configuration later is not seen; a null
        // or blank value stops setup before initialize is called.
        this.grabCustomerCode = LLConfiguration.Companion.getSingleton().getGrabCustomerId();
        // Setup begins from the constructor, so the view model's state must already hold the venue
        // when this object is created; the later steps continue inside the SDK's callbacks.
        initGrabFramework();
    }

    public void close() {
    }

    /**
     * Opens the general shopping screen for the current venue; unlike showGrabForPOI it throws
     * when not initialized or when reflection fails, instead of reporting the problem.
     */
    public void showGrab() throws GrabNotInitializedException, ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        if(!grabInitialized) {
            throw new GrabNotInitializedException("grabInitialized false in instantiateGrab_getGrabActiveAirports_Callback()");
        }
        Method method = grab_class .getMethod("startGrabShopping", String.class);
        // A null receiver means startGrabShopping is called as a static method, with the venue ID
        // as its only argument.
        method.invoke(null, getVenueID());
    }

    /**
     * Both checks must pass: initialize must have completed and the POI must have been flagged by
     * the active-stores callback. Otherwise, or on any reflective error, the problem is logged and
     * the finish action is dispatched instead of throwing.
     */
    public void showGrabForPOI(POI poi) {
        if(grabInitialized && poi.isGrabEnabled()) {
            try {
                Method method = grab_class.getMethod(
                        "startStoreShoppingWithDorvoMexPOI",
                        String.class,
                        String.class
                );
                method.invoke(null, getVenueID(), poi.getId());
            } catch(Throwable reflectionThrowable) {
                handleGrabControllerFailure("showGrabForPOI failed because [" + reflectionThrowable + "]");
            }
        } else {
            handleGrabControllerFailure("The Grab Mobile Ordering preconditions were not met");
        }
    }

    // BEGIN init logic

    private boolean grabEnabledAndFrameworkAvailableAndCustomerCodeFound;

    /**
     * Sets the combined flag: true only when the venue enables Grab, the Grab class loads, and the
     * customer code is non-blank. For example, enableGrab true with a blank code leaves the flag
     * false, although grab_class is already set.
     */
    private void checkGrabEnabledAndGrabFrameworkAndCustomerCodeFound() {
        Venue venue = getLLState().getVenue();
        boolean enableGrab = venue.getEnableGrab();
        Log.i("dorvomex", "Grab DorvoMex venue data setting for enableGrab: " + enableGrab);
        if(enableGrab) {
            try {
                Class clazz = Class.forName("com.cursus.sky.grabsdk.Grab");
                grab_class = clazz;
                Log.i("dorvomex", "Grab Framework available: " + ("true"));
                grabEnabledAndFrameworkAvailableAndCustomerCodeFound = !LLUtilKt.nullOrBlank(grabCustomerCode);
            } catch (ClassNotFoundException reflectionThrowable) {
                Log.i("dorvomex", "Grab Framework available: " + ("false"));
                grabEnabledAndFrameworkAvailableAndCustomerCodeFound = false;
            }
        } else {
            grabEnabledAndFrameworkAvailableAndCustomerCodeFound = false;
        }
    }

    /**
     * Runs the entry checks in order, network first, then venue, class and code. When Grab is
     * simply not configured it dispatches finish with no warning, while being offline or a failing
     * initialize is logged as a failure; nothing in this class retries later.
     */
    private void initGrabFramework() {
        if(LLUtilKt.isNetworkAvailable(LLConfiguration.Companion.getSingleton().requireApplicationContext())) {
            checkGrabEnabledAndGrabFrameworkAndCustomerCodeFound();
            if(grabEnabledAndFrameworkAvailableAndCustomerCodeFound) {
                try {
                    initializeGrabAndShowMainGrabButtonAndIconsOnMap();
                } catch (Throwable reflectionThrowable) {
                    handleGrabControllerFailure("initializeGrabAndShowMainGrabButtonAndIconsOnMap failed because [" + reflectionThrowable + "]");
                }
            } else {
                llViewModel.dispatchActionInitGrabFoodOrderingFinish();
            }
        } else {
            handleGrabControllerFailure("Grab food ordering not available because you are not connected to the Internet");
        }
    }

    /**
     * Compares Grab's answer with whether a Grab custom action is currently in the state, and
     * builds a replacement list only when the two disagree.
     */
    private void initGrabOrderFoodCustomAction(boolean grabSaysGrabIsActiveForVenue) {

        Log.i("dorvomex", "Grab active for venue=[" + getVenueID() + "]: [" + grabSaysGrabIsActiveForVenue + "]");

        List<CustomAction> customActions = getLLState().getCustomActions();

        // Search for a Grab CustomAction
        int indexOfGrabCustomAction = -1;
        // Stops at the first action whose behavior is Grab, so only that index is recorded; -1
        // means none was found.
        for(int i = 0; -1 == indexOfGrabCustomAction && i < customActions.size(); i++) {
            CustomAction customAction = customActions.get(i);
            if (CustomActionBehavior.Grab == customAction.getBehavior()) {
                indexOfGrabCustomAction = i;
            }
        }

        // Apply Grab CustomAction visibility rules
        List<CustomAction> newCustomActions = new ArrayList<CustomAction>();
        // Active and absent: the created Grab action is placed first, followed by the existing
        // actions in their order.
        if(grabSaysGrabIsActiveForVenue && -1 == indexOfGrabCustomAction) {
            // It should be visible and it is not visible now
            newCustomActions.add(DataTransformationLogicKt.createGrabFoodOrderingCustomAction());
            newCustomActions.addAll(customActions);
        } else if(!grabSaysGrabIsActiveForVenue && -1 != indexOfGrabCustomAction) {
            // It should not be visible and it is visible now
            newCustomActions.addAll(customActions);
            // remove(int) removes by position, so this drops the Grab action found above; for
            // example, [A, Grab, B] with index 1 becomes [A, B].
            newCustomActions.remove(indexOfGrabCustomAction);
        }

        // newCustomActions stays empty when Grab's answer and the current list already agree, and
        // an empty list is never dispatched.
        if(!newCustomActions.isEmpty()) {
            llViewModel.dispatchAction(new LLAction.SetCustomActionsStart(newCustomActions));
        }
    }

    /**
     * Calls the static Grab.initialize with the application context, the customer code, the
     * resolved styles and a proxy completion listener. The listener is built with
     * requireGrabInitialized false because grabInitialized only becomes true inside it.
     */
    private void initializeGrabAndShowMainGrabButtonAndIconsOnMap() throws GrabFrameworkUnavailableException, GrabNotInitializedException, ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException, InstantiationException, GrabFrameworkInvalidUseException {
        // Initialize the Grab Framework if it is available

        if(!grabEnabledAndFrameworkAvailableAndCustomerCodeFound) {
            throw new GrabFrameworkUnavailableException("Do not attempt to initialize the Grab Framework because it is not available");
        }

        Context applicationContext = LLConfiguration.Companion.getSingleton().requireApplicationContext();
        Object grabStyles = getGrabStyles();
        Object onInitializeCompleteListener = instantiateGrabCallback(
                false,
                "com.cursus.sky.grabsdk.Grab$OnInitalizeCompleteListener",
                "onInitalizeComplete",
                new DorvoMexCallbackDelegateForGrab() {
                    // On onInitalizeComplete this moves on to the airports query; other interface
                    // methods get neutral defaults. A failure is reported here and then rethrown
                    // to the outer proxy handler.
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getName().equals("onInitalizeComplete")) {
                            try {
                                invoke_Grab_initialize_Callback();
                            } catch(Throwable reflectionThrowable) {
                                handleGrabControllerFailure("Reflection failed for ["+"com.cursus.sky.grabsdk.Grab$OnInitalizeCompleteListener"+"] ["+ "onInitalizeComplete" +"] because [" + reflectionThrowable + "]");
                                throw reflectionThrowable;
                            }
                        } else if (String.class == method.getReturnType()) {
                            // Neutral defaults for any other interface method: an empty string,
                            // zero, false, or null for every other return type, including void.
                            return ""; // Empty string
                        } else if (Integer.class == method.getReturnType()) {
                            return new Integer(0);
                        } else if (int.class == method.getReturnType()) {
                            return 0;
                        } else if (Boolean.class == method.getReturnType()) {
                            return Boolean.FALSE;
                        } else if (boolean.class == method.getReturnType()) {
                            return Boolean.FALSE;
                        }
                        // else do nothing
                        return null;
                    }
                }
        );

        // getMethod needs the exact declared parameter types. grabStyles is exactly the GrabStyles
        // class, as checked in getGrabStyles, and the proxy's own class is generated, so its first
        // and only interface supplies the listener type.
        Method method = grab_class.getMethod(
                "initialize",
                new Class[] {Context.class, String.class, grabStyles.getClass(), onInitializeCompleteListener.getClass().getInterfaces()[0]}
        );
        // Passing null as the receiver calls initialize as a static method; the rest of setup
        // waits for the listener.
        method.invoke(null, applicationContext, grabCustomerCode, grabStyles, onInitializeCompleteListener);
    }

    /**
     * Must set grabInitialized before calling showGrabButtonIfEnabledForVenue, because that method
     * throws while the flag is false, as does instantiateGrabCallback with requireGrabInitialized
     * true.
     */
    private void invoke_Grab_initialize_Callback() throws Throwable {
        // IMPORTANT mark grab as initialized here

        grabInitialized = true;
        Log.i("dorvomex", "Grab Framework initialized");

        // Show the Grab button only if Grab activity available in this venue

        showGrabButtonIfEnabledForVenue();
    }

    /**
     * Returns the configured GrabStyles when one is set and is of exactly that class; otherwise it
     * returns a new default instance. A subclass or any other type is rejected with
     * GrabFrameworkInvalidUseException, and a missing class throws ClassNotFoundException.
     */
    private Object getGrabStyles() throws GrabFrameworkUnavailableException, GrabFrameworkInvalidUseException, ClassNotFoundException, IllegalAccessException, InstantiationException {
        if(!grabEnabledAndFrameworkAvailableAndCustomerCodeFound) {
            throw new GrabFrameworkUnavailableException("Do not attempt to instantiate a GrabStyles object because the Grab Framework is not available");
        }
        Class grabStylesClass = Class.forName("com.cursus.sky.grabsdk.GrabStyles");
        Object grabStyles = LLConfiguration.Companion.getSingleton().getGrabStyles();
        if(null != grabStyles) {
            if(grabStyles.getClass().equals(grabStylesClass)) {
                // Pass
            } else {
                throw new GrabFrameworkInvalidUseException("GrabStyles from Configuration.shared is an invalid type: [" + grabStyles.getClass() + "] expected [" + grabStylesClass + "]");
            }
            Log.i("dorvomex", "Customer-provided GrabStyles will override default Grab styles");
        }
        if(null == grabStyles) {
            Class grabStyles_class = grabStylesClass;
            // newInstance needs an accessible no-argument constructor, otherwise it throws
            // InstantiationException or IllegalAccessException, which initGrabFramework reports as
            // a failure.
            return grabStyles_class.newInstance();
        } else {
            return grabStyles;
        }
    }

    // END init logic

    // BEGIN Integration with DorvoMex SDK

    private LLState getLLState() {
        // Casts the view model's current state value; callers assume it is set and holds a venue.
        return (LLState) llViewModel.llState.getValue();
    }

    private String getVenueID() {
        // The venue ID doubles as the airport identifier sent to Grab and compared with its
        // airport idents.
        return getLLState().getVenue().getId();
    }
    /**
     * Second step: asks Grab for its active airports through a Procedure proxy whose execute call
     * carries the result into invoke_Grab_getGrabActiveAirports_Callback.
     */
    private void showGrabButtonIfEnabledForVenue() throws GrabNotInitializedException, InvocationTargetException, IllegalAccessException, NoSuchMethodException, ClassNotFoundException {
        if(!grabInitialized) {
            throw new GrabNotInitializedException("grabInitialized false in showGrabButtonIfEnabledForVenue()");
        }

        Object getGrabActiveAirportsCallback = instantiateGrabCallback(
                true,
                "com.cursus.sky.grabsdk.Procedure",
                "execute",
                new DorvoMexCallbackDelegateForGrab() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        Log.d("dorvomex", "Proxy invoke called for method=["+method.getName()+"] while waiting for grabCallbackMethodName=["+"execute"+"]");
                        if (method.getName().equals("execute")) {
                            try {
                                invoke_Grab_getGrabActiveAirports_Callback(args);
                            } catch(Throwable reflectionThrowable) {
                                handleGrabControllerFailure("Reflection failed for ["+"com.cursus.sky.grabsdk.Procedure"+"] ["+ "execute" +"] because [" + reflectionThrowable + "]");
                                throw reflectionThrowable;
                            }
                        } else if (String.class == method.getReturnType()) {
                            return ""; // Empty string
                        } else if (Integer.class == method.getReturnType()) {
                            return new Integer(0);
                        } else if (int.class == method.getReturnType()) {
                            return 0;
                        } else if (Boolean.class == method.getReturnType()) {
                            return Boolean.FALSE;
                        } else if (boolean.class == method.getReturnType()) {
                            return Boolean.FALSE;
                        }
                        // else do nothing
                        return null;
                    }
                }
        );

        // The Procedure interface is taken from the proxy, where instantiateGrabCallback placed it
        // as the only interface.
        Method method = grab_class.getMethod(
                "getGrabActiveAirports",
                new Class[] {
                        getGrabActiveAirportsCallback.getClass().getInterfaces()[0]
                }
        );
        method.invoke(null, getGrabActiveAirportsCallback);
    }

    private void invoke_Grab_getGrabActiveAirports_Callback(Object[] args) throws Throwable {
        // Grab's result arrives as the first argument of execute.
        Object getGrabActiveAirportsCallbackArgNoType = args[0];
        // A null result is treated as inactive: the failure is reported, then processing
        // continues, so the custom actions are updated and finish is dispatched.
        if(null == getGrabActiveAirportsCallbackArgNoType) {
            // Falsey values: null
            grabSaysGrabIsActiveForVenue = false;
            handleGrabControllerFailure("Grab reported that there are no airports active for Grab Customer Code [" + grabCustomerCode + "].  The Grab Customer Code may be invalid.  Please contact Grab Developer Support (devsupport@getgrab.com).");
        } else if(getGrabActiveAirportsCallbackArgNoType instanceof JSONObject) {
            JSONObject getGrabActiveAirportsCallbackArg = (JSONObject) getGrabActiveAirportsCallbackArgNoType;
            // getJSONArray throws JSONException if airportIdents is missing or is not an array;
            // like the type exceptions below, it reaches the delegate's catch, which reports the
            // failure and skips the steps after this point.
            JSONArray airportIdentsAlt = getGrabActiveAirportsCallbackArg.getJSONArray("airportIdents");

            for(int i = 0; i < airportIdentsAlt.length() && !grabSaysGrabIsActiveForVenue; i++) {
                Object element = airportIdentsAlt.get(i);
                if(element instanceof String) {
                    // Case-insensitive match, so an ident "abc" matches the venue ID "ABC".
                    if(((String)element).equalsIgnoreCase(getVenueID())) {
                        grabSaysGrabIsActiveForVenue = true;
                    }
                } else {
                    // Any element that is not a string aborts the whole callback, which skips the
                    // custom action update below.
                    throw new GrabFrameworkUnexpectedReturnTypeException("Expected a String in the JSONObject from Grab.getGrabActiveAirports() but got [" + getClassNameOrNull(element) + "]");
                }
            }
        } else {
            throw new GrabFrameworkUnexpectedReturnTypeException("Expected JSONObject from Grab.getGrabActiveAirports() but got [" + getClassNameOrNull(getGrabActiveAirportsCallbackArgNoType) + "]");
        }

        // Runs for both outcomes, so an inactive venue can also change the Grab custom action.
        initGrabOrderFoodCustomAction(grabSaysGrabIsActiveForVenue);

        // The store lookup happens only for an active venue; its own callback flags POIs and sets
        // badges.
        if(grabSaysGrabIsActiveForVenue) {
            // Show POIs that Grab reports as active stores
            getGrabActiveStoresByAirportAndShowGrabMarkers();
        }
        // Dispatched right after the store query call returns, which does not mean its callback
        // has already run.
        llViewModel.dispatchActionInitGrabFoodOrderingFinish();
    }

    /**
     * Third step: asks Grab for the stores at this venue, passing true as the boolean argument,
     * and routes the execute result to invoke_Grab_getGrabActiveStoresByAirport_Callback.
     */
    private void getGrabActiveStoresByAirportAndShowGrabMarkers() throws GrabNotInitializedException, ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        if(!grabInitialized) {
            throw new GrabNotInitializedException("grabInitialized false in getGrabActiveStoresByAirportAndShowGrabMarkers()");
        }
        Object getGrabActiveStoresCallback = instantiateGrabCallback(
                true,
                "com.cursus.sky.grabsdk.Procedure",
                "execute",
                new DorvoMexCallbackDelegateForGrab() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getName().equals("execute")) {
                            try {
                                invoke_Grab_getGrabActiveStoresByAirport_Callback(args);
                            } catch(Throwable reflectionThrowable) {
                                handleGrabControllerFailure("Reflection failed for ["+"com.cursus.sky.grabsdk.Procedure"+"] ["+ "execute" +"] because [" + reflectionThrowable + "]");
                                throw reflectionThrowable;
                            }
                        } else if (String.class == method.getReturnType()) {
                            return ""; // Empty string
                        } else if (Integer.class == method.getReturnType()) {
                            return new Integer(0);
                        } else if (int.class == method.getReturnType()) {
                            return 0;
                        } else if (Boolean.class == method.getReturnType()) {
                            return Boolean.FALSE;
                        } else if (boolean.class == method.getReturnType()) {
                            return Boolean.FALSE;
                        }
                        // else do nothing
                        return null;
                    }
                }
        );
        // Boolean.TYPE is the primitive boolean type; reflection unboxes Boolean.TRUE to match it.
        Method method = grab_class.getMethod("getGrabActiveStoresByAirport",
                new Class[] {
                        String.class,
                        Boolean.TYPE,
                        getGrabActiveStoresCallback.getClass().getInterfaces()[0]
                }
        );
        method.invoke(null, getVenueID(), Boolean.TRUE, getGrabActiveStoresCallback);
    }

    /**
     * Expects {grabAirportMap:[{grabTerminalMap:[{grabWaypointMap:[{llPoiIDInt:...}]}]}]} and
     * gathers every llPoiIDInt across terminals and waypoints. For example, two terminals with IDs
     * "12" and "40" give {"12","40"}; a POI with ID "40" is then enabled and one with ID "7" is
     * disabled.
     */
    private void invoke_Grab_getGrabActiveStoresByAirport_Callback(Object[] args) throws Throwable {
        // Copy the POIs currently held in the LLState
        List<POI> poisSDK = getLLState().getPois();
        // The list is copied, but it holds the same POI objects as the state, so setGrabEnabled
        // below changes those objects before SetPOIs is dispatched.
        List<POI> poisThatGrabIDsRefer = new ArrayList<POI>(poisSDK);
        // A set, so an ID repeated across terminals or waypoints counts once.
        Set<String> grabIDs = new HashSet<String>();

        // Cache the list of POIs that Grab told us are available for Grab delivery orders
        List<POI> grabPOIs = new ArrayList<POI>();

        Object getGrabActiveStoresArgNoType = args[0];
        // A null argument also fails instanceof and is reported as "null".
        if(!(getGrabActiveStoresArgNoType instanceof JSONObject)) {
            throw new GrabFrameworkUnexpectedReturnTypeException("Expected JSONObject from Grab.getGrabActiveStoresByAirport() but got [" + getClassNameOrNull(getGrabActiveStoresArgNoType) + "]");
        }
        JSONObject getGrabActiveStoresArg = (JSONObject) getGrabActiveStoresArgNoType;

        JSONArray grabAirportMap = getGrabActiveStoresArg.getJSONArray("grabAirportMap");
        // Only the first airport entry is read; an empty grabAirportMap makes getJSONObject throw,
        // and the delegate reports that.
        JSONObject grabAirportMapOfCurrentAirport = grabAirportMap.getJSONObject(0);
        JSONArray grabTerminalMap = grabAirportMapOfCurrentAirport.getJSONArray("grabTerminalMap");

        for(int i = 0; i < grabTerminalMap.length(); i++) {
            JSONObject grabTerminalMapObj = grabTerminalMap.getJSONObject(i);
            JSONArray grabWaypointMap = grabTerminalMapObj.getJSONArray("grabWaypointMap");

            for(int j = 0; j < grabWaypointMap.length(); j++) {
                JSONObject grabWaypointMapObj = grabWaypointMap.getJSONObject(j);
                String grabWaypointMapObjLlPoiIDInt = grabWaypointMapObj.getString("llPoiIDInt");
                grabIDs.add(grabWaypointMapObjLlPoiIDInt);
            }
        }

        // Set DorvoMexSDK POIs' internal grabEnabled field
        for(POI poi: poisThatGrabIDsRefer) {
            // Every POI is assigned true or false, so a POI that Grab no longer lists is switched
            // off.
            boolean isGrabEnabled = grabIDs.contains(poi.getId());
            if(isGrabEnabled) {
                grabPOIs.add(poi);
            }
            poi.setGrabEnabled(isGrabEnabled);
        }

        // Update the DorvoMexSDK POIs with their changed grabEnabled fields
        llViewModel.dispatchAction(new LLAction.SetPOIs(poisThatGrabIDsRefer));

        // Only the POIs enabled above get the Grab badge.
        setAndShowGrabMarkers(grabPOIs);
    }

    /**
     * Overrides each POI's map badge with the "pin.grabordering" badge name, then dispatches a
     * single show-badges action, even when the list is empty.
     */
    private void setAndShowGrabMarkers(List<POI> grabPOIs) {
        for(POI poi: grabPOIs) {
            BusinessLogicKt.overrideMapBadgeInternal(llViewModel, poi.getId(), "pin.grabordering");
        }
        llViewModel.dispatchActionShowCustomBadgesStart();
    }

    // END Integration with DorvoMex SDK

    // BEGIN Grab callback helper methods
    private interface DorvoMexCallbackDelegateForGrab {
        /**
         * Same shape as InvocationHandler.invoke, so each callback body can be written like one
         * and called from the shared proxy handler.
         */
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable;
    }
    /**
     * Builds a proxy that implements the named SDK interface and passes calls to
     * grabCallbackMethodName on to the delegate. Class.forName throws ClassNotFoundException if
     * the interface is missing, and with requireGrabInitialized true it throws before anything is
     * built while init is incomplete.
     */
    private Object instantiateGrabCallback(
            boolean requireGrabInitialized,
            String grabCallbackClassName,
            String grabCallbackMethodName,
            final DorvoMexCallbackDelegateForGrab grabCallbackDelegate) throws GrabNotInitializedException, ClassNotFoundException {
        if(requireGrabInitialized && !grabInitialized) {
            throw new GrabNotInitializedException("grabInitialized false in instantiateGrabCallback()");
        }

        Class[] interfaces = new Class[] {
                Class.forName(grabCallbackClassName)  // this is the Class instance of the appropriate type
        };

        // BEGIN procedures implementing java.lang.reflect.InvocationHandler
        return Proxy.newProxyInstance(
                GrabController.class.getClassLoader(),
                interfaces,
                new InvocationHandler() {
                    // The delegate's own return value is not used: the named method gets null
                    // back, while other methods get the defaults below.
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // A delegate failure is reported inside the delegate, so it is only
                        // logged here and not passed on to the SDK thread.
                        if (method.getName().equals(grabCallbackMethodName)) {
                            try {
                                grabCallbackDelegate.invoke(proxy, method, args);
                            } catch(Throwable reflectionThrowable) {
                                Log.d("dorvomex", "Callback failed for ["+grabCallbackClassName+"] ["+ grabCallbackMethodName +"] because [" + reflectionThrowable + "]");
                            }

                        } else if (String.class == method.getReturnType()) {
                            return ""; // Empty string
                        } else if (Integer.class == method.getReturnType()) {
                            return new Integer(0);
                        } else if (int.class == method.getReturnType()) {
                            return 0;
                        } else if (Boolean.class == method.getReturnType()) {
                            return Boolean.FALSE;
                        } else if (boolean.class == method.getReturnType()) {
                            return Boolean.FALSE;
                        }
                        // else do nothing
                        return null;
                    }
                }
        );
        // END procedures implementing java.lang.reflect.InvocationHandler
    }

    // END Grab callback helper methods

    // BEGIN Exceptions

    private class GrabFrameworkUnavailableException extends Throwable {
        /**
         * Thrown when setup is attempted without the venue setting, the Grab class or a customer
         * code; like the others here it extends Throwable, so the catch(Throwable) blocks catch
         * it.
         */
        public GrabFrameworkUnavailableException(String message) {
            super(message);
        }
    }

    private class GrabNotInitializedException extends Throwable {
        /**
         * Thrown when a step that needs initialize to have completed runs earlier.
         */
        public GrabNotInitializedException(String message) {
            super(message);
        }
    }

    private class GrabFrameworkInvalidUseException extends Throwable {
        /**
         * Thrown when the configured GrabStyles is not exactly the Grab styles class.
         */
        public GrabFrameworkInvalidUseException(String message) {
            super(message);
        }
    }

    private class GrabFrameworkUnexpectedReturnTypeException extends Throwable {
        /**
         * Thrown when a Grab callback delivers a value of an unexpected type.
         */
        public GrabFrameworkUnexpectedReturnTypeException(String message) {
            super(message);
        }
    }

    // END Exceptions

    private void handleGrabControllerFailure(String errorText) {
        // Wraps the text in an IllegalStateException for the warning log, then dispatches finish,
        // so a failed setup still ends with the same finish action as a successful one.
        LLUtilKt.llLogWarning(new IllegalStateException(errorText));
        llViewModel.dispatchActionInitGrabFoodOrderingFinish();
    }

    private String getClassNameOrNull(Object objNullable) {
        // Gives "null" for null, and otherwise Class.toString, such as "class java.lang.Integer".
        if(null == objNullable) {
            return "null";
        } else {
            return objNullable.getClass().toString();
        }
    }
}
