package com.dordetro.net;

/**
 * A command posted to the chain gateway at url/getCmd(); its public getters are serialized by
 * flexjson as the "data" field.
 */
interface ICommand {
    String getCmd();
}
