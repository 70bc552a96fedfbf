// Replaces com.view.text.config.Type of the TagTextView library: what a tag shows.
package com.view.text.config;

public enum Type {
    TEXT, IMAGE
}
