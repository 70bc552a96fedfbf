// Replaces com.view.text.config.Type of the TextViewEx tag library: what a tag shows.
package com.view.text.config;

public enum Type {
    TEXT, IMAGE
}
