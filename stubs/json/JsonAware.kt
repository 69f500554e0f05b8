// Stand-ins for json-smart's JSONAware, JSONAwareEx, JSONStreamAware and JSONStreamAwareEx (not served).
package json

interface JsonAware

interface JsonEncodable

interface JsonStreamAware

interface JsonStreamEncodable
