/*
 * Whether a move between levels goes up, down, or stays.
 */
package com.dorvomex.sdk.llprivate

internal enum class LevelChangeDirection { Up, Down, Same }
