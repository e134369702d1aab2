/*
 * Empty checked exception; only its type tells this error apart.
 */
package com.ralrevex.orionandroid.player.melviza.exceptions;

public class MediaErrorPlayreadyDrmException extends Exception {
}
