/*
 * Builds the Gson-serialized body that registers a push token and package name for flight-status
 * and promotional opt-ins. The constructor wraps a RegisterForSubscriptionRequest that holds an
 * OperationContext and a RequestList with exactly one RequestObject. That object's opt-in and
 * opt-out lists come from the outer createOptInOutList helper, called with the two flags and then
 * with their negations. The nested equals and hashCode overrides feed calculateHash, so identical
 * arguments give the same hash string, subject to OperationContext's own equality.
 */
package com.ralriren.RalriRenAndroid.data.remote.request;

import com.google.gson.annotations.SerializedName;
import com.ralriren.RalriRenAndroid.data.remote.request.shared.OperationContext;
import com.ralriren.RalriRenAndroid.data.remote.request.shared.Request;

import java.util.ArrayList;
import java.util.List;

public class RegisterForSubscriptionsRequest implements Request {
    // region Variables
    @SerializedName("registerForSubscriptionRequest")
    private RegisterForSubscriptionRequest registerForSubscriptionRequest;
    // endregion

    // region Constructor
    public RegisterForSubscriptionsRequest(String pushToken, boolean flightStatusOptIn, boolean promotionalOptIn, String packageName) {
        this.registerForSubscriptionRequest = new RegisterForSubscriptionRequest(pushToken, flightStatusOptIn, promotionalOptIn, packageName);
    }
    // endregion


    // region Register For Subscription Request Object
    private class RegisterForSubscriptionRequest {
        @SerializedName("OperationContext")
        private OperationContext operationContext;
        @SerializedName("RequestList")
        private List<RequestObject> requestObject;

        public RegisterForSubscriptionRequest(String pushToken, boolean isFlightStatusOptIn, boolean isPromotionalOptIn, String packageName) {
            operationContext = new OperationContext();
            requestObject = new ArrayList<>();
            // Only this one entry is ever added, so the RequestList always has length one.
            requestObject.add(new RequestObject(pushToken, isFlightStatusOptIn, isPromotionalOptIn, packageName));
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            RegisterForSubscriptionRequest that = (RegisterForSubscriptionRequest) o;

            if (operationContext != null ? !operationContext.equals(that.operationContext) : that.operationContext != null)
                return false;
            return requestObject != null ? requestObject.equals(that.requestObject) : that.requestObject == null;
        }

        @Override
        public int hashCode() {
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
        @SerializedName("NotificationMethod")
        private String notificationMethod;
        @SerializedName("OptIns")
        private List<String> optInList;
        @SerializedName("OptOuts")
        private List<String> optOutList;
        @SerializedName("iOSAppID")
        private String packageNameString;
        @SerializedName("iOSDeviceToken")
        private String deviceToken;

        public RequestObject(String pushToken, boolean isFlightStatusOptIn, boolean isPromotionalOptIn, String packageName) {
            // The job ID and notification method are constants, so two requests can differ only in
            // their opt lists, package name and token.
            this.jobID = "Job1";
            this.notificationMethod = "Push";
            // Passing the negated flags to the second call puts each category in exactly one list.
            // With flight status on and promotional off, OptIns is [FSN] and OptOuts is
            // [Promotional]. With both on, OptIns holds both and OptOuts is a list holding one
            // empty string.
            this.optInList = createOptInOutList(isFlightStatusOptIn, isPromotionalOptIn);
            this.optOutList = createOptInOutList(!isFlightStatusOptIn, !isPromotionalOptIn);
            // The package name is sent under the iOSAppID key and the token under iOSDeviceToken,
            // both as passed.
            this.packageNameString = packageName;
            this.deviceToken = pushToken;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            RequestObject that = (RequestObject) o;

            // All six serialized fields take part, and the two lists are compared element by
            // element in order.
            if (jobID != null ? !jobID.equals(that.jobID) : that.jobID != null) return false;
            if (notificationMethod != null ? !notificationMethod.equals(that.notificationMethod) : that.notificationMethod != null)
                return false;
            if (optInList != null ? !optInList.equals(that.optInList) : that.optInList != null)
                return false;
            if (optOutList != null ? !optOutList.equals(that.optOutList) : that.optOutList != null)
                return false;
            if (packageNameString != null ? !packageNameString.equals(that.packageNameString) : that.packageNameString != null)
                return false;
            return deviceToken != null ? deviceToken.equals(that.deviceToken) : that.deviceToken == null;
        }

        @Override
        public int hashCode() {
            // The fields are combined in the same order as equals checks them, and a null adds 0.
            int result = jobID != null ? jobID.hashCode() : 0;
            result = 31 * result + (notificationMethod != null ? notificationMethod.hashCode() : 0);
            result = 31 * result + (optInList != null ? optInList.hashCode() : 0);
            result = 31 * result + (optOutList != null ? optOutList.hashCode() : 0);
            result = 31 * result + (packageNameString != null ? packageNameString.hashCode() : 0);
            result = 31 * result + (deviceToken != null ? deviceToken.hashCode() : 0);
            return result;
        }
    }
    // endregion

    // region Helpers
    private List<String> createOptInOutList(boolean isFlightStatusOptIn, boolean isPromotionalOptIn) {
        List<String> optList = new ArrayList<>();

        // FSN is always added before Promotional, so the same flags always give the same list
        // order and therefore the same equality and hash.
        if (isFlightStatusOptIn) {
            optList.add("FSN");
        }
        if (isPromotionalOptIn) {
            optList.add("Promotional");
        }

        // An empty result becomes a single empty-string element, so neither serialized list is
        // ever empty; for example, both flags on leaves the opt-out call with nothing to add, and
        // it ends here.
        if (optList.isEmpty()) {
            optList.add("");
        }
        return optList;
    }
    // endregion

    // region Request
    @Override
    public String calculateHash() {
        // Returns the decimal text of hashCode, which can be negative.
        return String.valueOf(hashCode());
    }
    // endregion

    // region Overrides
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RegisterForSubscriptionsRequest that = (RegisterForSubscriptionsRequest) o;

        return registerForSubscriptionRequest != null ? registerForSubscriptionRequest.equals(that.registerForSubscriptionRequest) : that.registerForSubscriptionRequest == null;
    }

    @Override
    public int hashCode() {
        return registerForSubscriptionRequest != null ? registerForSubscriptionRequest.hashCode() : 0;
    }
    // endregion
}
