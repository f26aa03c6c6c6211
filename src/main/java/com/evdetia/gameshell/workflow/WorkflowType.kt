/*
 * Tags a workflow by kind; Unknown stands for no known kind.
 */
package com.evdetia.gameshell.workflow

enum class WorkflowType {
    Unknown,
    Url,
    Resource,
}
