/*
 * Builds a SearchResponse from a JSON object that holds a status plus optional sections for
 * places, services, products, gates, departments and deals. Each section is read the same way:
 * take its totalResults count, then deserialize its results array through the context only if that
 * count is positive. It also keeps the raw JSON text.
 */
package com.torreria.internal;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.torreria.search.Deal;
import com.torreria.search.Department;
import com.torreria.search.Gate;
import com.torreria.search.Place;
import com.torreria.search.Product;
import com.torreria.search.SearchResponse;
import com.torreria.search.Service;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchResponseDeserializer implements JsonDeserializer<SearchResponse> {


    /**
     * Top-level keys of the response, one per result section besides status.
     */
    private static final String ELEMENT_STATUS = "status";
    private static final String ELEMENT_PLACE = "place";
    private static final String ELEMENT_SERVICE = "service";
    private static final String ELEMENT_PRODUCT = "product";
    private static final String ELEMENT_GATE = "gate";
    private static final String ELEMENT_DEPARTMENT = "department";
    private static final String ELEMENT_DEAL = "deal";

    /**
     * Keys looked up inside each section object.
     */
    private static final String ELEMENT_RESULTS = "results";
    private static final String ELEMENT_TOTAL_RESULTS = "totalResults";



    @Override
    public SearchResponse deserialize(final JsonElement element, final Type type,
                                      final JsonDeserializationContext context) throws JsonParseException {
        final JsonObject rootElement = element.getAsJsonObject();
        final SearchResponse.Builder builder = new SearchResponse.Builder();

        // The whole incoming JSON is kept as text, alongside the parsed fields.
        builder.rawResponse(element.toString());
        // Status is required: if the key is missing, get returns null and getAsString throws a
        // NullPointerException.
        String status = rootElement.get(ELEMENT_STATUS).getAsString();
        builder.status(status);

        JsonElement placeElement;
        // Shared by all six sections. Each later section resets it before reading its own count.
        int totalResults = 0;

        if (rootElement.has(ELEMENT_PLACE)) {
	        placeElement = rootElement.get(ELEMENT_PLACE);
	        // A section without totalResults counts as 0, so its results are never read.
	        if (placeElement.getAsJsonObject().get(ELEMENT_TOTAL_RESULTS) != null) {
	            totalResults = placeElement.getAsJsonObject().get(ELEMENT_TOTAL_RESULTS).getAsInt();
	        }
	        builder.placeTotalResults(totalResults);
	        // With a count of 0 the places setter is never called, so the builder keeps whatever
	        // default it has for the list.
	        if (totalResults > 0) {

	            JsonElement resultsElement = placeElement.getAsJsonObject().get(ELEMENT_RESULTS);
	            // The count only sizes the list. Its length follows the results array, so a count
	            // of 3 with 2 array entries gives placeTotalResults 3 but two places.
	            List<Place> placeList = new ArrayList<>(totalResults);
	            // A positive count with no "results" key makes get return null and this line
	            // throw. A results value that is not an array also fails here.
	            for (JsonElement e: resultsElement.getAsJsonArray()) {
	                Place place = context.deserialize(e,Place.class);
	                placeList.add(place);
	            }
	            builder.places(placeList);
	        }
        } else {
        	// An absent section still reports an explicit count of 0.
        	builder.placeTotalResults(0);
        }

        // The service section follows the same steps as places: the count defaults to 0 and
        // results are read only when it is positive.
        if (rootElement.has(ELEMENT_SERVICE)) {

        // This reset is needed because totalResults still holds the place count. Without it, a
        // service section lacking totalResults would inherit, say, 5 from places and try to read a
        // results array that may not exist.
        totalResults = 0;
        JsonElement serviceElement = rootElement.get(ELEMENT_SERVICE);
        if (serviceElement.getAsJsonObject().get(ELEMENT_TOTAL_RESULTS) != null) {
            totalResults = serviceElement.getAsJsonObject().get(ELEMENT_TOTAL_RESULTS).getAsInt();
        }
        builder.serviceTotalResults(totalResults);
        if (totalResults > 0) {
            JsonElement resultsElement = serviceElement.getAsJsonObject().get(ELEMENT_RESULTS);
            List<Service> serviceList = new ArrayList<>(totalResults);
            for (JsonElement e: resultsElement.getAsJsonArray()) {
            	Service service = context.deserialize(e,Service.class);
                serviceList.add(service);
            }
            builder.services(serviceList);
        }

        } else {
        	builder.serviceTotalResults(0);
        }

        // The product section uses the same reset, count and conditional-results steps.
        if (rootElement.has(ELEMENT_PRODUCT)) {

        totalResults = 0;
        JsonElement productElement = rootElement.get(ELEMENT_PRODUCT);
        if (productElement.getAsJsonObject().get(ELEMENT_TOTAL_RESULTS) != null) {
            totalResults = productElement.getAsJsonObject().get(ELEMENT_TOTAL_RESULTS).getAsInt();
        }

        builder.productTotalResults(totalResults);
        if (totalResults > 0) {
            JsonElement resultsElement = productElement.getAsJsonObject().get(ELEMENT_RESULTS);
            List<Product> productList = new ArrayList<>(totalResults);
            for (JsonElement e: resultsElement.getAsJsonArray()) {
            	Product product = context.deserialize(e,Product.class);
                productList.add(product);
            }
            builder.products(productList);
        }

        } else {
        	builder.productTotalResults(0);
        }

        // The gate section follows the same pattern, again resetting the shared counter first.
        if (rootElement.has(ELEMENT_GATE)) {
        totalResults = 0;
        JsonElement gateElement = rootElement.get(ELEMENT_GATE);
        if (gateElement.getAsJsonObject().get(ELEMENT_TOTAL_RESULTS) != null) {
            totalResults = gateElement.getAsJsonObject().get(ELEMENT_TOTAL_RESULTS).getAsInt();
        }
        builder.gateTotalResults(totalResults);
        if (totalResults > 0) {
            JsonElement resultsElement = gateElement.getAsJsonObject().get(ELEMENT_RESULTS);
            List<Gate> gateList = new ArrayList<>(totalResults);
            for (JsonElement e: resultsElement.getAsJsonArray()) {
            	Gate gate = context.deserialize(e,Gate.class);
                gateList.add(gate);
            }
            builder.gates(gateList);
        }
        } else {
        	builder.gateTotalResults(0);
        }

        // The department section follows the same pattern.
        if (rootElement.has(ELEMENT_DEPARTMENT)) {
	        totalResults = 0;
	        JsonElement departmentElement = rootElement.get(ELEMENT_DEPARTMENT);
	        if (departmentElement.getAsJsonObject().get(ELEMENT_TOTAL_RESULTS) != null) {
	            totalResults = departmentElement.getAsJsonObject().get(ELEMENT_TOTAL_RESULTS).getAsInt();
	        }
	
	        builder.departmentTotalResults(totalResults);
	        if (totalResults > 0) {
	            JsonElement resultsElement = departmentElement.getAsJsonObject().get(ELEMENT_RESULTS);
	            List<Department> departmentList = new ArrayList<>(totalResults);
	            for (JsonElement e: resultsElement.getAsJsonArray()) {
	            	Department department = context.deserialize(e,Department.class);
	                departmentList.add(department);
	            }
	            builder.departments(departmentList);
	        }
        } else {
        	builder.departmentTotalResults(0);
        }


        // The deal section is last. After it, totalResults holds the deal count, which is not used
        // further.
        if (rootElement.has(ELEMENT_DEAL)) {
	        totalResults = 0;
	        JsonElement dealElement = rootElement.get(ELEMENT_DEAL);
	        if (dealElement.getAsJsonObject().get(ELEMENT_TOTAL_RESULTS) != null) {
	            totalResults = dealElement.getAsJsonObject().get(ELEMENT_TOTAL_RESULTS).getAsInt();
	        }
	        builder.dealTotalResults(totalResults);
	        if (totalResults > 0) {
	            JsonElement resultsElement = dealElement.getAsJsonObject().get(ELEMENT_RESULTS);
	            List<Deal> dealList = new ArrayList<>(totalResults);
	            for (JsonElement e: resultsElement.getAsJsonArray()) {
	            	Deal deal = context.deserialize(e,Deal.class);
	                dealList.add(deal);
	            }
	            builder.deals(dealList);
	        }
        } else {
        	builder.dealTotalResults(0);
        }


        // The builder receives a count setter call for every section, but list setters only for
        // sections with a positive count.
        return builder.build();
    }


}
