/*
 * An empty class with no fields or methods.
 */
package com.selnolin.haojiajiao.model;

public class EmptyBean {
}
