/*
 * Declares one shared DEBUG flag, implicitly public, static and final, currently false.
 */
package com.torreria.commonapi;

public interface PICommonAPI
{
    static boolean DEBUG = false;
}
