/*
 * Builds the Gson-serialized body that subscribes one push token to status notifications for a
 * list of flight legs. The constructor wraps a SubscribeForNotificationRequest that holds an
 * OperationContext and a RequestList with one RequestObject per leg, in the order given. Each
 * RequestObject carries the leg's cities, formatted dates, carrier, flight number and a job ID
 * from getJobId, plus one Contacts entry for the token. That contact holds one Notifications entry
 * with a fixed set of push events. Every nested class compares and hashes its fields one by one,
 * so calculateHash gives the same string for requests built from equal inputs, as far as
 * OperationContext's own equals and hashCode allow.
 */
package com.ralriren.RalriRenAndroid.data.remote.request;

import com.google.gson.annotations.SerializedName;
import com.ralriren.RalriRenAndroid.data.remote.request.shared.OperationContext;
import com.ralriren.RalriRenAndroid.data.remote.request.shared.Request;
import com.ralriren.RalriRenAndroid.features.flighttracker.NotifiableFlightLeg;
import com.ralriren.RalriRenAndroid.utilities.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FlightStatusSubscriptionsRequest implements Request {
    // region Variables
    @SerializedName("subscribeForNotificationRequest")
    private SubscribeForNotificationRequest subscribeForNotificationRequest;
    // endregion

    // region Constructor
    public FlightStatusSubscriptionsRequest(String pushToken, List<NotifiableFlightLeg> flightLegs) {
        // All serialized content sits under the single subscribeForNotificationRequest key, and
        // the outer object has no other state.
        this.subscribeForNotificationRequest = new SubscribeForNotificationRequest(pushToken, flightLegs);
    }
    // endregion

    // region Request Object
    private class SubscribeForNotificationRequest {
        @SerializedName("OperationContext")
        private OperationContext operationContext;
        @SerializedName("RequestList")
        private List<RequestObject> requestObject;

        /**
         * A null flightLegs throws NullPointerException in the loop, while an empty list gives an
         * empty RequestList that is still wrapped with an OperationContext.
         */
        public SubscribeForNotificationRequest(String pushToken, List<NotifiableFlightLeg> flightLegs) {
            operationContext = new OperationContext();
            requestObject = new ArrayList<>();

            // The list keeps the order of flightLegs, and ArrayList.equals is order-sensitive, so
            // the same legs in a different order give an unequal request and usually a different
            // hash.
            for (NotifiableFlightLeg flightLeg : flightLegs)  {
                requestObject.add(new RequestObject(pushToken, flightLeg));
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SubscribeForNotificationRequest that = (SubscribeForNotificationRequest) o;

            // Null is handled on both sides, so a field matches when both are null or both are
            // equal; hashCode below uses the same two fields, so equal objects hash alike.
            if (operationContext != null ? !operationContext.equals(that.operationContext) : that.operationContext != null)
                return false;
            return requestObject != null ? requestObject.equals(that.requestObject) : that.requestObject == null;
        }

        @Override
        public int hashCode() {
            // Fields are combined with the usual multiplier of 31, and a null field adds 0; for
            // example, a context hash of 5 and a list hash of 7 give 31*5+7 = 162.
            int result = operationContext != null ? operationContext.hashCode() : 0;
            result = 31 * result + (requestObject != null ? requestObject.hashCode() : 0);
            return result;
        }
    }
    // endregion

    // region Request Object
    private class RequestObject {
        @SerializedName("JobID")
        private String jobID;
        @SerializedName("ArrivalCity")
        private String arrivalCity;
        @SerializedName("ArrivalDate")
        private String arrivalDate;
        @SerializedName("CarrierCode")
        private String carrierCode;
        @SerializedName("DepartureCity")
        private String departureCity;
        @SerializedName("DepartureDate")
        private String departureDate;
        @SerializedName("FlightNumber")
        private String flightNumber;
        @SerializedName("Contacts")
        private List<Contacts> contacts;

        /**
         * The dates go through DateUtils for their serialized form, while getJobId formats the
         * departure date again with its own pattern for the job ID.
         */
        public RequestObject(String pushToken, NotifiableFlightLeg flightLeg) {

            this.jobID = getJobId(flightLeg);
            this.arrivalCity = flightLeg.getArrivalCity();
            this.arrivalDate = DateUtils.Companion.formatDate(flightLeg.getArrivalDate());
            this.carrierCode = flightLeg.getCarrierCode();
            this.departureCity = flightLeg.getDepartureCity();
            this.departureDate = DateUtils.Companion.formatDate(flightLeg.getDepartureDate());
            this.flightNumber = flightLeg.getFlightNumber();
            // Each leg gets exactly one contact, and every leg's contact is built from the same
            // pushToken.
            this.contacts = new ArrayList<>();
            this.contacts.add(new Contacts(pushToken));
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            RequestObject that = (RequestObject) o;

            // All eight serialized fields take part, so two legs that differ only in departure
            // time differ both in jobID and in departureDate.
            if (jobID != null ? !jobID.equals(that.jobID) : that.jobID != null) return false;
            if (arrivalCity != null ? !arrivalCity.equals(that.arrivalCity) : that.arrivalCity != null)
                return false;
            if (arrivalDate != null ? !arrivalDate.equals(that.arrivalDate) : that.arrivalDate != null)
                return false;
            if (carrierCode != null ? !carrierCode.equals(that.carrierCode) : that.carrierCode != null)
                return false;
            if (departureCity != null ? !departureCity.equals(that.departureCity) : that.departureCity != null)
                return false;
            if (departureDate != null ? !departureDate.equals(that.departureDate) : that.departureDate != null)
                return false;
            if (flightNumber != null ? !flightNumber.equals(that.flightNumber) : that.flightNumber != null)
                return false;
            return contacts != null ? contacts.equals(that.contacts) : that.contacts == null;
        }

        @Override
        public int hashCode() {
            // The fields are combined in the same order as in equals, each null adding 0, which
            // keeps equal objects at equal hashes.
            int result = jobID != null ? jobID.hashCode() : 0;
            result = 31 * result + (arrivalCity != null ? arrivalCity.hashCode() : 0);
            result = 31 * result + (arrivalDate != null ? arrivalDate.hashCode() : 0);
            result = 31 * result + (carrierCode != null ? carrierCode.hashCode() : 0);
            result = 31 * result + (departureCity != null ? departureCity.hashCode() : 0);
            result = 31 * result + (departureDate != null ? departureDate.hashCode() : 0);
            result = 31 * result + (flightNumber != null ? flightNumber.hashCode() : 0);
            result = 31 * result + (contacts != null ? contacts.hashCode() : 0);
            return result;
        }
    }
    // endregion

    // region Contacts
    private class Contacts {
        @SerializedName("iOSAppID")
        private String iOSAppID;
        @SerializedName("iOSDeviceToken")
        private String iOSDeviceToken;
        @SerializedName("Notifications")
        private List<Notifications> notifications;

        public Contacts(String pushToken) {
            // The app ID is the same constant for every contact, and no constructor argument
            // changes it.
            iOSAppID = "appID_android";
            // The token is stored as passed, with no null check; Gson by default leaves out null
            // fields when it serializes.
            iOSDeviceToken = pushToken;
            notifications = new ArrayList<>();
            notifications.add(new Notifications());
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Contacts contacts = (Contacts) o;

            if (iOSAppID != null ? !iOSAppID.equals(contacts.iOSAppID) : contacts.iOSAppID != null)
                return false;
            if (iOSDeviceToken != null ? !iOSDeviceToken.equals(contacts.iOSDeviceToken) : contacts.iOSDeviceToken != null)
                return false;
            return notifications != null ? notifications.equals(contacts.notifications) : contacts.notifications == null;
        }

        @Override
        public int hashCode() {
            int result = iOSAppID != null ? iOSAppID.hashCode() : 0;
            result = 31 * result + (iOSDeviceToken != null ? iOSDeviceToken.hashCode() : 0);
            result = 31 * result + (notifications != null ? notifications.hashCode() : 0);
            return result;
        }
    }
    // endregion

    // region Notifications
    private class Notifications {
        @SerializedName("NotificationMethod")
        private String notificationMethod;
        @SerializedName("NotificationEvents")
        private List<String> notificationEvents;

        /**
         * Every contact subscribes by push to the same ten events in this fixed order, and list
         * equality depends on order, so reordering these additions changes every request's hash.
         */
        public Notifications() {

            notificationMethod = "Push";
            notificationEvents = new ArrayList<>();
            notificationEvents.add("FlightCancelled");
            notificationEvents.add("ETDChange");
            notificationEvents.add("ETAChange");
            notificationEvents.add("GateOut");
            notificationEvents.add("FlightOff");
            notificationEvents.add("FlightOn");
            notificationEvents.add("GateIn");
            notificationEvents.add("GateChange");
            notificationEvents.add("Diversion");
            notificationEvents.add("FlightStatus");
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Notifications that = (Notifications) o;

            // Events are compared before the method, the same order hashCode combines them in, so
            // equal objects still hash alike.
            if (notificationEvents != null ? !notificationEvents.equals(that.notificationEvents) : that.notificationEvents != null)
                return false;
            return notificationMethod != null ? notificationMethod.equals(that.notificationMethod) : that.notificationMethod == null;
        }

        @Override
        public int hashCode() {
            int result = notificationEvents != null ? notificationEvents.hashCode() : 0;
            result = 31 * result + (notificationMethod != null ? notificationMethod.hashCode() : 0);
            return result;
        }
    }
    // endregion

    // region Helpers
    public static String getJobId(NotifiableFlightLeg flightLeg) {
        // A new SimpleDateFormat is made on each call, so the formatter, which is not thread-safe,
        // is never shared between threads; Locale.US keeps the digits ASCII whatever the device
        // locale is.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US);
        // The result is leg_SkyCarrier_, then the flight number, then an underscore and an
        // 18-character yyyyMMdd_HHmmssSSS departure timestamp to the millisecond; for flight 123
        // it begins leg_SkyCarrier_123_.
        return String.format("leg_%s_%s_%s", "SkyCarrier", flightLeg.getFlightNumber(), simpleDateFormat.format(flightLeg.getDepartureDate()));
    }
    // endregion

    // region Request
    @Override
    public String calculateHash() {
        // Returns the decimal text of hashCode, which can be negative and can collide for
        // different requests; it covers every nested field through the chained hashCode overrides.
        return String.valueOf(hashCode());
    }
    // endregion

    // region Overrides
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FlightStatusSubscriptionsRequest that = (FlightStatusSubscriptionsRequest) o;

        // Equality is passed to the wrapped request; the constructor always sets it, so the null
        // branches only guard against a field left unset.
        return subscribeForNotificationRequest != null ? subscribeForNotificationRequest.equals(that.subscribeForNotificationRequest) : that.subscribeForNotificationRequest == null;
    }

    @Override
    public int hashCode() {
        return subscribeForNotificationRequest != null ? subscribeForNotificationRequest.hashCode() : 0;
    }
    // endregion
}
