/*
 * Nests NewConfig, an event with no fields, so receivers can tell it apart only by type.
 */
package com.ralriren.RalriRenAndroid.data.events;

public abstract class ConfigEvents {


    /*
     Nested classes
      */

    public static class NewConfig {

        public NewConfig() {

        }

    }
}
