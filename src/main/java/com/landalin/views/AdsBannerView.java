/*
 * Empty public class: it declares no fields, constructors or methods.
 */
package com.landalin.views;

public class AdsBannerView {

}
