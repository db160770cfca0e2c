/*
 * Stand-in for the webcast SDK of com.gensee (not served by any registry): the kind of service a
 * room is joined as.
 */
package com.gensee.common;

public enum ServiceType {
    WEBCAST
}
