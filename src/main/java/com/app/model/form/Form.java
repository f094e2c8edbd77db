/*
 * An empty base type that forms such as VideoForm and UserForm extend.
 */
package com.app.model.form;

public class Form {
}
