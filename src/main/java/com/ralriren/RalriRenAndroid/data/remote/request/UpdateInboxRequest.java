/*
 * Builds the Gson body for an inbox history request, nested under history_request, from a from
 * value and a list of registration IDs. The InboxRequest constructor fills fixed paging values and
 * a key taken from DeviceInfo.getKey through NameFormatter.format. It also fills its own copy of
 * the ID list. The nested equals and hashCode feed calculateHash, so requests built from the same
 * inputs and the same device key share a hash string.
 */
package com.ralriren.RalriRenAndroid.data.remote.request;

import com.google.gson.annotations.SerializedName;
import com.ralriren.RalriRenAndroid.DeviceInfo;
import com.ralriren.RalriRenAndroid.data.remote.request.shared.Request;
import com.ralriren.RalriRenAndroid.utilities.NameFormatter;

import java.util.ArrayList;
import java.util.List;

public class UpdateInboxRequest implements Request {
    // region Variables
    @SerializedName("history_request")
    private InboxRequest inboxRequest;
    // endregion

    // region Constructor
    public UpdateInboxRequest(String from, List<String> registrationIds) {
        this.inboxRequest = new InboxRequest(from, registrationIds);
    }
    // endregion

    // region History Request
    private class InboxRequest {
        @SerializedName("v")
        private String v;
        @SerializedName("rr_key")
        private String rrKey;
        @SerializedName("from")
        private String from;
        @SerializedName("results_per_page")
        private int resultsPerPage;
        @SerializedName("page")
        private String page;
        @SerializedName("registration_ids")
        private List<String> registrationIds;

        public InboxRequest(String from, List<String> registrationIdList) {
            // The value of v is the fixed string "1" for every request, so it never tells two
            // requests apart.
            this.v = "1";
            // The key is computed once, at construction, so a request keeps the key it was built
            // with; that key takes part in equals and hashCode.
            this.rrKey = NameFormatter.format(DeviceInfo.getKey());
            this.from = from;
            // Paging is fixed, with 100 results per page sent as a number and page "0" sent as a
            // string; the caller can set neither.
            this.resultsPerPage = 100;
            this.page = "0";
            this.registrationIds = new ArrayList<>();

            // The IDs are copied one by one into a new list, so later changes to the caller's list
            // don't change this request. A null list throws NullPointerException, and an empty
            // list sends an empty array.
            for (String registrationId : registrationIdList) {
                this.registrationIds.add(registrationId);
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            InboxRequest that = (InboxRequest) o;

            // The int field is compared directly, since it can't be null, and the remaining fields
            // use the null-safe pattern.
            if (resultsPerPage != that.resultsPerPage) return false;
            if (v != null ? !v.equals(that.v) : that.v != null) return false;
            if (rrKey != null ? !rrKey.equals(that.rrKey) : that.rrKey != null) return false;
            if (from != null ? !from.equals(that.from) : that.from != null) return false;
            if (page != null ? !page.equals(that.page) : that.page != null) return false;
            return registrationIds != null ? registrationIds.equals(that.registrationIds) : that.registrationIds == null;
        }

        @Override
        public int hashCode() {
            int result = v != null ? v.hashCode() : 0;
            result = 31 * result + (rrKey != null ? rrKey.hashCode() : 0);
            result = 31 * result + (from != null ? from.hashCode() : 0);
            // resultsPerPage adds its int value, 100 here, directly, with no null case.
            result = 31 * result + resultsPerPage;
            result = 31 * result + (page != null ? page.hashCode() : 0);
            result = 31 * result + (registrationIds != null ? registrationIds.hashCode() : 0);
            return result;
        }
    }
    // endregion

    // region Request
    @Override
    public String calculateHash() {
        // Returns the decimal text of hashCode, which can be negative and can collide for
        // different requests.
        return String.valueOf(hashCode());
    }
    // endregion

    // region Overrides
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UpdateInboxRequest that = (UpdateInboxRequest) o;

        // Equality is passed to the wrapped request; the constructor always sets it, so the null
        // branches only guard against a field left unset.
        return inboxRequest != null ? inboxRequest.equals(that.inboxRequest) : that.inboxRequest == null;
    }

    @Override
    public int hashCode() {
        return inboxRequest != null ? inboxRequest.hashCode() : 0;
    }
    // endregion

}
